/*
 * Models a form-like element that gathers child components from its document, turns them into
 * request parameters and submits them. Child components and the parameter array are each built
 * lazily and cached in fields. Adding a child drops the child cache, but only clearAttributes
 * drops the parameter cache. Lookups, check-state changes and value updates all walk the cached
 * children. execute sends a query-string request when the resolved method equals "get", and
 * otherwise sends the parameter array to a URL resolved from the "action" attribute.
 */
package app.ui;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class AttributeMap extends NamedItem implements NameLookup{	

	/**
	 * Runtime class of this type, captured once in the static initializer from a throwaway
	 * instance; getFromParent uses it to find the nearest enclosing instance.
	 */
	private static Class ownerClass;
	/**
	 * Action text kept between calls; null until getAbsoluteUrl first reads it or setBaseUri sets
	 * it, then holds the quote-stripped and possibly query-trimmed form.
	 */
	private String baseUri = null;
	/**
	 * Cache of children selected from the document; null means the next getChildNodes selects them
	 * again.
	 */
	private BaseComponent[] childNodes = null;
	/**
	 * Cache of parameters collected from read-only children; it persists until clearAttributes, so
	 * children added later do not show up in it.
	 */
	private Param[] attributes2 = null;
	/**
	 * Attribute names and values used by position throughout the class; slots 0, 1, 4 and 11 get
	 * literal text at the end of the static block.
	 */
	private static final String[] strings;
	static {
		// Each block XORs a character array with a key that repeats every five positions, then
		// interns the result into one slot.
		String[] a = new String[13];
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[0] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[1] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[2] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[3] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[4] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[5] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[6] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[7] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[8] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[9] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[10] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[11] = new String(b).intern();
		}
		{
			char[] b = "".toCharArray();
			for (int i = 0; i < b.length; ++i) {
				switch (i % 5) {
				case 0: b[i] ^= 122; break;
				case 1: b[i] ^= 21; break;
				case 2: b[i] ^= 83; break;
				case 3: b[i] ^= 29; break;
				default: b[i] ^= 78; break;
				}
			}
			a[12] = new String(b).intern();
		}
		// These assignments run after the loops, so slots 0, 1, 4 and 11 hold these literals
		// whatever the loops produced.
		a[0] = "action"; a[1] = "get"; a[4] = "name"; a[11] = "method"; strings = a;
		// The table is assigned before this instance is built, so code reached from the
		// constructor can already read it.
		ownerClass = new AttributeMap("").getClass();
	}

	public AttributeMap(String tagName) {
		super(tagName);
	}
	
	@Override
	public boolean hasKey(String key) {
		return hasAttrKey(key);
	}

	@Override
	public Param[] getAttributes() {
		return buildAttributes();
	}

	@Override
	public String lookup(String key) {
		return getAttributeValue(key);
	}

	/**
	 * Forces the next getChildNodes to select children again; the parameter cache is left
	 * untouched.
	 */
	@Override
	public void addChild(MarkupTag child) {
		super.addChild(child);

		childNodes = null;
	}

	public BaseComponent[] getChildNodes() {

		// On a cache miss, children are selected through a ChildSelector, converted to a
		// BaseComponent array and each given this element as its view.
		if (childNodes == null) {
			childNodes = (BaseComponent[]) toArrayOf(getDocument().select(
					new ChildSelector(this,this)), BaseComponent.getStaticClass());

			for (int i = 0;i < childNodes.length;++i) {
				childNodes[i].setView(this);
			}
		}
		return childNodes;
	}

	/**
	 * Returns the first child whose title matches case-insensitively, or null when none does.
	 */
	public BaseComponent findChild(String title) {
		for (BaseComponent childNode : getChildNodes()) {
			if (StringUtil.equalsIgnoreCase(childNode.getTitle(), title)) {
				return childNode;
			}
		}
		return null;
	}

	public TextNode2[] getElements2() {
		return getElementsByTag(null);
	}

	/**
	 * Runs two passes over the same cached array: the first counts matching TextNode2 children to
	 * size the result exactly, the second fills it in order. A null tag matches every TextNode2
	 * child.
	 */
	public TextNode2[] getElementsByTag(String tag) {
		int count = 0;
		for (BaseComponent childNode : getChildNodes()) {
			if (childNode instanceof TextNode2) {
				if (tag == null || childNode.getTagName().equalsIgnoreCase(tag)) {
					++count;
				}
			}
		}
		TextNode2[] elements = new TextNode2[count];
		count = 0;
		for (BaseComponent childNode : getChildNodes()) {
			if (childNode instanceof TextNode2) {
				if (tag == null || childNode.getTagName().equalsIgnoreCase(tag)) {
					elements[count++] = (TextNode2) childNode;
				}
			}
		}
		return elements;
	}

	/**
	 * Matches on title through findChild, so if the first title match is not a TextNode2 the
	 * result is null even when a later child would fit.
	 */
	public TextNode2 getFirstElementByTag(String tag) {
		BaseComponent elem = findChild(tag);
		if (!(elem instanceof TextNode2)) return null;
		return (TextNode2) elem;
	}

	public TextNode2[] getElementChildren() {
		return getElementsByTag(strings[2]);
	}

	/**
	 * Searches only the children returned for table slot 2, and needs both the title and the
	 * selection to match case-insensitively.
	 */
	public TextNode2 findElement(String title, String value) {

		for (TextNode2 elementChild : getElementChildren()) {
			if (StringUtil.equalsIgnoreCase(elementChild.getTitle(),title)) {
				if(elementChild.getSelection().equalsIgnoreCase(value)) {
					return elementChild;
				}
			}
		}
		return null;
	}

	/**
	 * findElement cannot match a null value, because equalsIgnoreCase(null) is false, so the
	 * lookup falls back to the first child titled value.
	 */
	public void removeClass(String value) {
		toggleClass(value, null);
	}

	/**
	 * Unchecks every child in the slot 2 and slot 3 tag groups, then checks one child: the one
	 * matching both title and value, or else the first child titled value.
	 */
	public void toggleClass(String value, String valueOn) {

		for (TextNode2 elementChild : getElementsByTag(strings[2])) {
			elementChild.setChecked(false);
		}
		for (TextNode2 elementChild : getElementsByTag(strings[3])) {
			elementChild.setChecked(false);
		}
		TextNode2 elem = findElement(value, valueOn);
		if (elem == null) {
			elem = getFirstElementByTag(value);
		}
		elem.setChecked(true);
	}

	public MenuNode findFormChild(String title) {
		BaseComponent elem = findChild(title);
		if (!(elem instanceof MenuNode)) return null;
		return (MenuNode) elem;
	}

	/**
	 * Returns the "name" attribute, or empty text when it is absent.
	 */
	public String getId() {
		return getAttributeOrDefault(strings[4], "");
	}

	/**
	 * Returns slot 12 when the slot 10 key is present, and otherwise the "method" attribute with
	 * "get" as the default; callers compare the result with "get" case-insensitively.
	 */
	public String getCharset() {
		if (hasAttrKey(strings[10])) return strings[12];
		return getAttributeOrDefault(strings[11], strings[1]);
	}

	public URL getAbsoluteUrl() throws Exception {

		// The document's first child URL is computed for the default even when "action" is
		// present.
		if (baseUri == null) baseUri = getAttributeOrDefault(strings[0], getDocument().getFirstChildUrl().toExternalForm());

		if (baseUri != null && baseUri.length() != 0) {
			// Removes the first and last characters whenever the value begins with a quote. For
			// example, "search?q=1" in double quotes becomes search?q=1.
			if (baseUri.charAt(0) == '"') {
				baseUri = baseUri.substring(1, baseUri.length() - 1);
			} else if (baseUri.charAt(0) == '\'') {
				baseUri = baseUri.substring(1, baseUri.length() - 1);
			}
			int i = baseUri.indexOf('?');
			if (i != -1) {
				// For GET, the existing query is cut off, so search?q=1 becomes search, because
				// getQueryUrl appends all parameters afresh.
				if (getCharset().equalsIgnoreCase(strings[1])) {
					baseUri = baseUri.substring(0, i);
				}
			}
		}

		return new URL(getDocument().getFirstChildUrl(), baseUri);
	}

	/**
	 * The value set here is still quote-stripped and query-trimmed on the next getAbsoluteUrl,
	 * since those steps run on every call.
	 */
	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	public Param[] buildAttributes() {
		if (attributes2 == null) {
			// The same list is passed to setChildren on each read-only child, and whatever those
			// calls add becomes the cached array.
			List<Param> attributeList = new ArrayList<Param>(getChildNodes().length);
			for (BaseComponent node : getChildNodes()) {
				if (node.isReadOnly()) {
					node.setChildren(attributeList);
				}
			}
			attributes2 = new Param[attributeList.size()];
			attributeList.toArray(attributes2);
		}
		return attributes2;
	}

	public void clearAttributes() {
		attributes2 = null;
	}

	/**
	 * Skips null slots and compares names case-insensitively.
	 */
	public boolean hasAttrKey(String name) {
		Param[] param = buildAttributes();
		for (int i = 0;i < param.length;++i) {
			if (param[i] == null) continue;
			if (StringUtil.equalsIgnoreCase(param[i].getName(), name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The key is compared case-insensitively but the value exactly. value must not be null, since
	 * equals is called on it.
	 */
	public boolean hasAttributeWithValue(String key, String value) {
		Param[] param = buildAttributes();
		for (int i = 0;i < param.length;++i) {
			if (param[i] == null) continue;
			if (StringUtil.equalsIgnoreCase(param[i].getName(), key)) {
				if (value.equals(param[i].getValue())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first matching parameter's value, which may itself be null, or empty text when
	 * no key matches.
	 */
	public String getAttributeValue(String key) {
		String value = "";
		Param[] param = buildAttributes();
		for (int i = 0;i < param.length;++i) {
			if (param[i] == null) continue;
			if (StringUtil.equalsIgnoreCase(param[i].getName(), key)) {
				return param[i].getValue();
			}
		}
		return value;
	}

	public void setAttribute(String title, String label) {

		setMatchingFlag(title, label, true);
	}

	/**
	 * Changes only checkable TextNode2 children whose title matches case-insensitively and whose
	 * selection equals label exactly. If none matches, it logs slot 9 plus the title and throws
	 * NoSuchElementException.
	 */
	public void setMatchingFlag(String title, String label, boolean flag) {
		boolean clicked = false;
		for (BaseComponent elementChild : getChildNodes()) {
			if (elementChild instanceof TextNode2) {
				if (((TextNode2) elementChild).isCheckable()) {
					if (StringUtil.equalsIgnoreCase(elementChild.getTitle(), title)) {
						if (label.equals(elementChild.getSelection())) {
							((TextNode2) elementChild).setChecked(flag);
							clicked = true;
						}
					}
				}
			}
		}
		if (!clicked) {
			Log.info(new StringBuilder(strings[9]).append(title).toString());
			throw new NoSuchElementException(title);
		}
	}

	/**
	 * Sets every checkable child with this title, checking only the one whose selection equals
	 * value, so it behaves like a radio choice. Example: with selections S, M, L and value M, only
	 * M ends up checked. Check states are already changed before the throw when no selection
	 * matched.
	 */
	public void selectOption(String title, String value) {
		boolean found = false;
		for (BaseComponent elementChild : getChildNodes()) {
			String labelAttr = elementChild.getTitle();
			String elementValue = elementChild.getSelection();

			if (elementChild instanceof TextNode2) {
				if (((TextNode2) elementChild).isCheckable() && StringUtil.equalsIgnoreCase(labelAttr, title)) {
					// Once set, found stays true for the rest of the loop.
					found = found ? true : value.equals(elementValue);
					((TextNode2) elementChild).setChecked(value.equals(elementValue));
				}
			}
		}
		if (!found) {
			Log.info(new StringBuilder(strings[9]).append(title).toString());
			throw new NoSuchElementException(title);
		}
	}

	public void setAttributeValue(String title, String value) {
		updateAttribute(title, value, false);
	}

	/**
	 * Tries a wildcard match on titles first, and tries an exact case-insensitive match only when
	 * the wildcard pass set nothing. With defaultOnly, each pass sets only its first match;
	 * otherwise it sets every match.
	 */
	public void updateAttribute(String title, String label, boolean defaultOnly) {
		boolean found = false;
		for (BaseComponent elementChild : getChildNodes()) {
			boolean match = StringUtil.wildcardMatch(elementChild.getTitle(), title);

			if (match) {
				elementChild.setLabel(label);
				found = true;
				if (defaultOnly) {
					break;
				}
			}
		}

		if (found) return;

		for (BaseComponent elementChild : getChildNodes()) {
			boolean match = StringUtil.equalsIgnoreCase(elementChild.getTitle(), title);

			if (match) {
				elementChild.setLabel(label);
				found = true;
				if (defaultOnly) {
					break;
				}
			}
		}

		if (!found) {
			Log.info(new StringBuilder(strings[9]).append(title).toString());
			throw new NoSuchElementException(title);
		}
	}

	/**
	 * Stores value as decimal text through the same lookup and throw rules.
	 */
	public void setAttributeLong(String key, long value) {
		setAttributeValue(key, String.valueOf(value));
	}

	public WebPage execute(HttpFetcher params) throws Exception {
		// A GET request puts all parameters in the query string; any other method sends the
		// parameter array to the resolved URL.
		if (getCharset().equalsIgnoreCase(strings[1])) {
			return params.fetchAfterWithParams(getQueryUrl(), getDocument(), null);
		} else {
			try {
				return params.fetchAfterUrlWithParams(getAbsoluteUrl(), getDocument(), buildAttributes());
			} catch (IOException ioe) {
				// On IOException, it fetches the fixed address in slot 5 when the slot 8 parameter
				// equals slot 7. When the slot 6 key exists, it logs and retries the same URL
				// without parameters. Otherwise it rethrows.
				if (hasAttributeWithValue(strings[8], strings[7])) {
					return params.fetchAfterWithParams(strings[5], getDocument(), null);
				}
				if (hasAttrKey(strings[6])) {
					Log.error(ioe);
					return params.fetchAfterUrlWithParams(getAbsoluteUrl(), getDocument(), null);
				}
				throw ioe;
			}
		}
	}

	public String getQueryUrl() throws Exception {
		String queryString = getAbsoluteUrl().toExternalForm();
		// Joins with '&' when the resolved URL already has a '?', otherwise with '?', then appends
		// the text from QueryString.buildQuery.
		queryString += queryString.indexOf('?') != -1 ? '&' : '?';
		queryString += QueryString.buildQuery(buildAttributes());
		return queryString;
	}

	protected static AttributeMap getFromParent(MarkupTag view) {
		// Walks up from view to the nearest ancestor of this class's runtime type and casts it.
		return (AttributeMap) view.findAncestor(getOwnerClass());
	}

	public static final Class getOwnerClass() {
		return ownerClass;
	}

	/**
	 * Behaves exactly like execute.
	 */
	public WebPage submit(HttpFetcher fetcher) throws Exception {
		return execute(fetcher);
	}
}
