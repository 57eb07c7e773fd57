package app.ui;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
	A composite MarkupTag node.  Contains an ordered list of child nodes.
*/
public class ChildNode extends MarkupTag {
	
	private List children=emptyList;
	private static final List emptyList=new ArrayList(0);
	private static Class ownClass;
	private static RuleBase printer=null;
	
	static {
		// This constructs an instance while the class is still initializing, so it depends on
		// emptyList being declared above this block. If the block moved above it, that instance's
		// children field would be null.
		ownClass=new ChildNode("").getClass();
	}

	public ChildNode(String raw) {
		super(raw);
	}

	@Override
	public boolean holdsAnyTag() {
		return true;
	}

	@Override
	public boolean holdsChildren() {
		return true;
	}
	
	/**
		Accepts a visitor for this object.
		@param v the visitor
	*/
	@Override
	public void accept(Visitor v) {
		// In this class holdsChildren is always true, so visitItem is used. Subclasses that return
		// false from holdsChildren are visited as groups instead.
		if (holdsChildren()) {
			v.visitItem(this);
			return;
		}
		v.visitGroup(this);
	}
	
	/**
		Adds a child node.
		@param node a child node
	*/
	public void addChild(MarkupTag node) {
		List t=children;
		// The identity check against the shared sentinel puts off allocating a list until the
		// first child arrives, so childless nodes all share one empty list. Nothing may ever be
		// added to emptyList itself.
		if (t==emptyList) t=children=new ArrayList(4);
		t.add(node);
		// The cast throws ClassCastException unless the runtime class of this node is an Element2.
		node.setParent((Element2) this);
	}

	/**
		Returns the ordered array of child nodes.
		@return an array of child nodes, guaranteed to be non-null
	*/
	@Override
	public MarkupTag[] getChildren() {
		return toArrayOf(children,getTagClass());
	}

	/**
		Returns all the nodes found beneath this node in array form.
		@return an array of nodes, guaranteed to be non-null
	*/
	public MarkupTag[] getElements() {
		return toArrayOf(collect(Nodes.all()),getTagClass());
	}

	/**
		Collects all Leaf and AuthHeader nodes beneath this node and joins their
		non-empty texts, separated by spaces.
		@return a string representation of this node
	*/
	@Override
	public String getText() {
		// The filter is built on first use and then shared by every instance. Concurrent first
		// calls may each build one, and the last assignment wins.
		RuleBase t=printer;
		if (t==null) {
			t=printer=new RuleMatcher();
			t.add(new ClassFilter(Leaf.type()));
			t.add(new ClassFilter(AuthHeader.type()));
		}
		StringBuffer sb=new StringBuffer();
		List nodes=collect(printer);
		for (int i=0,j=nodes.size();i<j;i++) {
			String s=((MarkupTag) nodes.get(i)).getText();
			// Null and empty texts are skipped, so no doubled spaces appear. For example, texts
			// "a", "", "b" give "a b".
			if ((s!=null)&&(s.length()!=0)) {
				if (sb.length()!=0) sb.append(' ');
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/**
		Returns a textual representation of the contents of this node: the text of leaf
		nodes and the raw text of all other nodes.  Adjacent leaf nodes are separated by a space.
		@return the code which makes up this node
	*/
	public String html() {
		StringBuffer sb=new StringBuffer();
		MarkupTag prev=null;
		List v=collect(Nodes.all());
		for (int i=0;i<v.size();i++) {
			MarkupTag o=(MarkupTag) v.get(i);
			// A space is inserted only between two consecutive Leaf nodes. For example, Leaf "x",
			// Leaf "y", then a tag with raw text "<b>" gives "x y<b>".
			if ((prev!=null)&&(prev instanceof Leaf)&&(o instanceof Leaf)) sb.append(' ');
			if (o instanceof Leaf) sb.append(o.getText());
			else sb.append(o.getRawText());
			prev=o;
		}
		return sb.toString();
	}	
	
	/**
		Returns the name of this node followed by its contents.
		@return the name of this node
	*/
	@Override
	public String getName() {
		// This runs html(), which walks every node beneath this one on each call.
		return new StringBuilder("").append(super.getName()).append(' ').append(html()).toString();
	}

	/**
		Returns a list of nodes contained within this one, which match the specified qualifier string.
		@param qualifier a criterion expression used to match nodes
	*/
	public List select(String qualifier) {
		return collect(new SelectFilter(this,qualifier));
	}

	/**
		Returns all the AttributeMap nodes found beneath this node.
		@return an array of nodes, guaranteed to be non-null
	*/
	public AttributeMap [] children() {
		return (AttributeMap []) elementsOfType(AttributeMap.getOwnerClass());
	}
	
	/**
		Returns the child with the specified index.
		@param index a positive zero-biased value
		@return the requested child
	*/
	public AttributeMap child(int index) {
		// Each call rebuilds the full array by traversal. An index outside it throws
		// ArrayIndexOutOfBoundsException.
		return children()[index];
	}
	
	/**
		Attempts to identify a child by its tag.  Case-insensitive.
		@param tag an identifying tag
		@return a matching node or null
	*/
	public AttributeMap getChildByTag(String tag) {
		AttributeMap [] nodes=children();
		for (int i=0;i<nodes.length;i++) {
			// A null tag throws NullPointerException. A node whose getId is null never matches,
			// because equalsIgnoreCase returns false for null.
			if (tag.equalsIgnoreCase(nodes[i].getId())) return nodes[i];
		}
		return null;
	}
	
	/**
		Attempts to locate an element which has the specified attribute key.
		@param name the attribute key
		@return the item matching the specified criteria, or null if none could be found
	*/
	public AttributeMap findByClass(String name) {
		AttributeMap [] nodes=children();
		for (int i=0;i<nodes.length;i++) {
			if (nodes[i].hasAttrKey(name)) return nodes[i];
		}
		return null;
	}
	
	/**
		Returns the first element which has the specified attribute key, unless the child found
		for that key is an AuthHeader which is set.
		@param key the attribute key
		@return a matching item or null
	*/
	public AttributeMap findByBooleanAttr(String key) {
		AttributeMap [] nodes=children();
		for (int i=0;i<nodes.length;i++) {
			// Nodes with the key are returned unless the child found for it is an AuthHeader that
			// is set. In that case the search moves on to the next node.
			if (!nodes[i].hasAttrKey(key)) continue;
			BaseComponent t=nodes[i].findChild(key);
			if (!(t instanceof AuthHeader)) return nodes[i];
			if (!((AuthHeader) t).isSet()) return nodes[i];
		}
		return null;
	}
		
	/**
		Attemps to find an AttributeMap by checking for the existence of a matching attribute key and value.
		@param aKey the attribute key to look for
		@param aValue the attribute value to verify
		@return a matching item or null
	*/
	public AttributeMap findByAttr(String aKey,String aValue) {
		AttributeMap [] nodes=children();
		for (int i=0;i<nodes.length;i++) {
			// A null aValue never matches, since equals returns false for null.
			if (nodes[i].hasAttrKey(aKey)&&nodes[i].getAttributeValue(aKey).equals(aValue)) return nodes[i];
		}
		return null;
	}

	/**
		Finds a node with the specified URL.
		@param url an url (or the tail of an url) to search for
		@return a matching item, or null if none could be found
	*/
	public AttributeMap findByUrl(String url) throws Exception { 
		AttributeMap [] nodes=children();
		for (int i=0;i<nodes.length;i++) {
			// This is a plain substring test, so the first node in traversal order whose absolute
			// URL contains the fragment wins.
			if (nodes[i].getAbsoluteUrl().toExternalForm().indexOf(url)!=-1) return nodes[i];
		}
		return null;
	}

	// ------------------------------- FORM
	
	/**
		Returns all of the child forms of this document.
		@return an array of child forms, guaranteed to be non-null
	*/
	public Form [] forms() {
		return (Form []) elementsOfType(Form.getSelfClass());
	}
	
	/**
		Attempts to locate the specified form by it's name.  Case-insensitive.
		@param formName a textual form identifier
		@return a matching form, or null if none matched the given search string
	*/
	public Form formByName(String formName) {
		Form [] forms=forms();
		for (int i=0;i<forms.length;i++) {
			// A null formName throws NullPointerException. Forms with a null name never match.
			if (formName.equalsIgnoreCase(forms[i].getFormName())) return forms[i];
		}
		return null;
	}
	
	/**
		Attempts to locate a form based on it's form action URL.
		@param act some part of the action URL of the desired form
		@return a matching form, or null
	*/
	public Form formByAction(String act) {
		Form [] forms=forms();
		for (int i=0;i<forms.length;i++) {
			// This returns the first form in traversal order whose action URL contains the
			// fragment anywhere, not only at its tail.
			if (forms[i].getUrl().toExternalForm().indexOf(act)!=-1) return forms[i];
		}
		return null;
	}
	
	/**
		Returns all the form inputs found in this document.
		@return an array of inputs, guaranteed to be non-null
	*/
	public Link [] inputs() {
		return (Link []) elementsOfType(Link.getSelfClass());
	}
	
	/**
		Attempts to find a form input by the specified name.  Case-insensitive.
		@param name the name attribute
		@return a matching input or null
	*/
	public Link inputByName(String name) {
		Link [] links=inputs();
		for (int i=0;i<links.length;i++) {
			if (name.equalsIgnoreCase(links[i].getInputName())) return links[i];
		}
		return null;
	}
	
	/**
		Returns the first input whose url contains the given string.
		@param urn some part of the url to look for
		@return a matching input, or null if none could be found
	*/
	public Link inputByUrl(String urn) {
		Link [] links=inputs();
		for (int i=0;i<links.length;i++) {
			if (links[i].getUrl().toExternalForm().indexOf(urn)!=-1) return links[i];
		}
		return null;
	}
	
	// ------------------------------- HYPERLINK
	
	/**
		Returns all of the link references found within this document/node object.
		@return an array of link references, guaranteed to be non-null
	*/
	public ImageResource [] links() {
		return (ImageResource []) elementsOfType(ImageResource.getSelfClass());
	}
	
	/**
		Looks for a link referencing the specified url (or some unique part of it's tail).
		@param url the url to look for
		@return a matching link, or null
	*/
	public ImageResource linkByUrl(String url) {
		ImageResource [] links=links();
		for (int i=0;i<links.length;i++) {
			if (links[i].getUrl().toExternalForm().indexOf(url)!=-1) return links[i];
		}
		return null;
	}
	
	// ------------------------------ IMAGE

	/**
		Returns all of the images found within this document/node.
		@return an array of images, guaranteed to be non-null
	*/
	public Element [] images() {
		return (Element []) elementsOfType(Element.getStaticClass());
	}
	
	/**
		Returns the image with the specified index.  Valid indices begin counting at zero.
		@param index a positive, zero-biased value
		@return the indicated image
	*/
	public Element image(int index) {
		return images()[index];
	}
	
	/**
		Looks for the first image with the specified name.
		@param name the name of the image to look for, case-sensitive
		@return a matching image, or null (if none could be found)
	*/
	public Element imageByName(String name) {
		Element [] images=images();
		for (int i=0;i<images.length;i++) {
			// The comparison is case-sensitive and uses getText as the image name.
			if (images[i].getText().equals(name)) return images[i];
		}
		return null;
	}
	
	/**
		Returns all of the images which have a matching name.
		@param name an image identifier 
		@return an array of images which have matched the name, guaranteed to be non-null
	*/
	public Element [] imagesByName(String name) {
		Element [] images=images();
		List list=new ArrayList();
		for (int i=0;i<images.length;i++) {
			// The result keeps traversal order. It is an empty array, not null, when nothing
			// matches.
			if (images[i].getText().equals(name)) list.add(images[i]);
		}
		images=new Element[list.size()];
		list.toArray(images);
		return images;
	}
	
	/**
		Finds the first image with the specified url
		@param urn some part (or tail) of the image url to look for
		@return a matching image, or null (if not found)
	*/
	public Element imageByUrl(String urn) {
		Element [] images=images();
		for (int i=0;i<images.length;i++) {
			if (images[i].getUrl().toExternalForm().indexOf(urn)!=-1) return images[i];
		}
		return null;
	}
	
	/**
		Identifies all the images which contain the specified sub-string in their url.
		@param urn some unique part of the image url
		@return a list of images that were found referencing the specified url, guaranteed to be non-null
	*/
	public Element [] imagesByUrl(String urn) {
		Element [] images=images();
		List list=new ArrayList();
		for (int i=0;i<images.length;i++) {
			if (images[i].getUrl().toExternalForm().indexOf(urn)!=-1) list.add(images[i]);
		}
		images=new Element[list.size()];
		list.toArray(images);
		return images;
	}
	
	// ----------------------------- TABLE
	
	/**
		Returns all the table elements contained in this document/node.
		@return an array of tables found, guaranteed to be non-null
	*/
	public Attribute [] tables() {
		return (Attribute []) elementsOfType(Attribute.getSelfClass());
	}
	
	/**
		Returns the table with the specified index.
		@param index a positive, zero-biased value
		@return the indicated table
	*/
	public Attribute table(int index) {
		return tables()[index];
	}
	
	/**
		Locates a table with the specified name.
		@param name a table identifier
		@return a matching table, or null
	*/
	public Attribute tableByName(String name) {
		Attribute [] tables=tables();
		for (int i=0;i<tables.length;i++) {
			if (tables[i].matches(name)) return tables[i];
		}
		return null;
	}
	
	// ------------------------------- SIMPLE TABLE

	/**
		Returns all of the row instances found within this document/node.
		@return an array of table rows, guaranteed to be non-null
	*/
	public Element2 [] rows() {
		return (Element2 []) elementsOfType(Element2.getStaticClass());
	}
	
	/**
		Returns the row with the specified index.
		@param index a positive, zero-biased value
		@return the matched row
	*/
	public Element2 row(int index) {
		return rows()[index];
	}
	
	/**
		Returns the first row which has an attribute whose key matches the given value.
		Case-sensitive.
		@param value the value which must be matched
		@return a row which matches the search value, or null
	*/
	public Element2 rowByText(String value) {
		Element2 [] rows=rows();
		for (int i=0;i<rows.length;i++) {
			// Rows without an attribute are skipped. The comparison is case-sensitive against the
			// attribute key.
			if ((rows[i].getAttr()!=null)&&rows[i].getAttr().getKey().equals(value)) return rows[i];
		}
		return null;
	}
	
	/**
		Finds the first row which has the specified value at the specified position.
		@param cellIndex the cell index within a row, which may be relative (to the end of the row)
		@param valueIndex the value index within that cell, which may be relative (to the end of the cell)
		@param value the text to match the target value against
		@return the index of a matching row, or -1
	*/
	public int resolveIndex(int cellIndex,int valueIndex,String value) {
		return resolveIndex(cellIndex,valueIndex,value,-1);
	}
	
	/**
		Finds the first row after the base index which has the specified value at the specified position.
		@param cellIndex the cell index within a row, which may be relative (to the end of the row)
		@param valueIndex the value index within that cell, which may be relative (to the end of the cell)
		@param value the text to match the target value against
		@param base the search starts at the row following this index
		@return the index of a matching row, or -1
	*/
	public int resolveIndex(int cellIndex,int valueIndex,String value,int base) {
		Element2 [] rows=rows();
		// When base is -1, the search starts at row 0. The returned index refers to the array from
		// rows(), in traversal order.
		for (int i=base+1;i<rows.length;i++) {
			int x=rows[i].getSize();
			// Negative indices count from the end of the row. With 5 cells, -1 gives 4, while -6
			// gives -1 and the row is skipped. Rows too short for the index are passed over rather
			// than raising an error.
			int b=cellIndex>=0?cellIndex:x+cellIndex;
			if ((b>=0)&&(b<x)) {
				Annotation cell=rows[i].cellAt(b);
				int e=cell.size();
				int d=valueIndex>=0?valueIndex:e+valueIndex;
				if ((d>=0)&&(d<e)&&cell.valueAt(d).equals(value)) return i;
			}
		}
		return -1;
	}
	
	/**
		Finds the last row which has the specified text at the specified position.
		@param cellIndex the cell index within a row, which may be relative (to the end of the row)
		@param valueIndex the element index within that cell, which may be relative (to the end of the cell)
		@param value the text to match the target element against
		@return the index of a matching row, or -1
	*/
	public int lastIndexOfCell(int cellIndex,int valueIndex,String value) {
		Element2 [] rows=rows();
		for (int i=rows.length-1;i>=0;i--) {
			int x=rows[i].getSize();
			int b=cellIndex>=0?cellIndex:x+cellIndex;
			if ((b>=0)&&(b<x)) {
				Annotation cell=rows[i].cellAt(b);
				int e=cell.size();
				int d=valueIndex>=0?valueIndex:e+valueIndex;
				// Here the match compares the text of the sub-cell at d, whereas resolveIndex
				// compares valueAt(d).
				if ((d>=0)&&(d<e)&&cell.cellAt(d).getText().equals(value)) return i;
			}
		}
		return -1;
	}
	
	/**
		Finds the first row which has the specified value at the specified position.
		@param cellIndex the cell index within a row, which may be relative (to the end of the row)
		@param valueIndex the value index within that cell, which may be relative (to the end of the cell)
		@param value the text to match the target value against
		@return the matching row, or null
	*/
	public Element2 rowWithCell(int cellIndex,int valueIndex,String value) {
		int a=resolveIndex(cellIndex,valueIndex,value);
		// row(a) rebuilds the rows array, so the index stays valid only while the tree is
		// unchanged between the two traversals.
		return a!=-1?row(a):null;
	}
	
	/**
		Finds the last row which has the specified text at the specified position.
		@param cellIndex the cell index within a row, which may be relative (to the end of the row)
		@param valueIndex the element index within that cell, which may be relative (to the end of the cell)
		@param value the text to match the target element against
		@return the matching row, or null
	*/
	public Element2 lastRowWithCell(int cellIndex,int valueIndex,String value) {
		int a=lastIndexOfCell(cellIndex,valueIndex,value);
		return a!=-1?row(a):null;
	}

	// ------------------------------ TEXT
	
	/**
		Returns all the formatted text blocks found within this node.
		@return an array of leaf nodes found
	*/
	public Leaf [] textNodes() {
		return (Leaf []) elementsOfType(Leaf.type());
	}
	
	/**
		Returns the first text node which contains the given match string.
		@param match the string to match
		@return a text node which contains the matching string, or null
	*/
	public Leaf textNodeContaining(String match) {
		Leaf [] nodes=textNodes();
		for (int i=0;i<nodes.length;i++) {
			if (nodes[i].getWholeText().indexOf(match)!=-1) return nodes[i];
		}
		return null;
	}
	
	/**
		Returns the text contents of all the text nodes found under this node.
		@return an array with the text of each text node
	*/
	public String [] parseAttributes() {
		Leaf [] nodes=textNodes();
		String [] values=new String[nodes.length];
		// There is one entry per text node, in the same order as textNodes().
		for (int i=0;i<values.length;i++) {
			values[i]=nodes[i].getWholeText();
		}
		return values;
	}
	
	/**
		Returns the text contents of the first text node that contains the specified search string.
		@param match the string to look for
		@return the matching text, or null
	*/
	public String textContaining(String match) {
		String [] nodes=parseAttributes();
		for (int i=0;i<nodes.length;i++) {
			// The returned string is the whole text of the node, not only the matched part.
			if (nodes[i].indexOf(match)!=-1) return nodes[i];
		}
		return null;
	}

	// ------------------------------- MISC
	
	/**
		Applies the specified filter to this node;
		@param filter a filter object
		@return a list of objects matched, guaranteed to be non-null
	*/
	public List collect(Filter filter) {
		List list=new ArrayList();
		// The list is filled in the order the visitor reaches the nodes, and it is empty rather
		// than null when nothing matches.
		new CollectingVisitor(list,filter).visit(this);
		return list;
	}
	
	/**
		Collects all the objects which match the given filter.
		@param filter a collection criterion
		@param byType the type of comparison
		@return a list of filtered objects
	*/
	public List collectFiltered(Filter filter,boolean byType) {
		List list=new ArrayList();
		new CollectingVisitor(list,filter,byType).visit(this);
		return list;
	}
	
	/** 
		Finds all of the elements with a matching type.
		@param type the type to match
		@return an array of objects with the same type as the one specified
	*/
	public MarkupTag [] elementsOfType(Class type) {
		return toArrayOf(collect(new ClassFilter(type)),type);
	}
	
	/**
		Finds all of the elements with a matching type, using the given comparison flag.
		@param type the type to match
		@param partial the type of comparison
		@return an array of objects with the same type as the one specified
	*/
	public MarkupTag [] elementsOfTypeFiltered(Class type,boolean partial) {
		return toArrayOf(collectFiltered(new ClassFilter(type),partial),type);
	}
	
	/**
		Converts a list into an array of objects of the type.
		@param list the list of objects to convert
		@param type the class specification the converted array must adhere to
		@return an array of objects built from the list
	*/
	protected MarkupTag [] toArrayOf(List list,Class type) {
		// Array.newInstance gives the array the runtime component type, which is what lets callers
		// cast the result to Form[], Link[] and so on. The type must be MarkupTag or a subtype, or
		// this cast throws ClassCastException. Any element that is not an instance of the type
		// makes toArray throw ArrayStoreException.
		MarkupTag [] tags=(MarkupTag []) Array.newInstance(type,list.size());
		// Because the array is exactly list.size() long, toArray fills it in place and no second
		// array is made.
		list.toArray(tags);
		return tags;
	}
	
	/**
		Returns the class instance for this type.
		@return an instance
	*/
	public static Class getOwnClass() {
		return ownClass;
	}

	/**
		Turns a negative index into one counted from the end.
		@param i an index, which may be relative (to the end)
		@param j the total count
		@return the absolute index
	*/
	protected int normalizeIndex(int i,int j) {
		// Negative values are not clamped. With j=4, -1 gives 3 and -5 gives -1, so callers must
		// check the range themselves.
		return i>=0?i:j+i;
	}

	// ----------------------------- SHORTCUT

	/**
		Finds the first row which has the target value at the given position and returns
		one value from it.  Negative indices count from the end.
		@param cellIndex the cell index used to match the row
		@param valueIndex the value index within that cell used to match the row
		@param target the target value
		@param dataCellIndex the cell of the matched row to read
		@param dataValueIndex the value within that cell to retrieve
		@return the extracted text, or null if no row matched
	*/
	public String textAt(int cellIndex,int valueIndex,String target,int dataCellIndex,int dataValueIndex) {
		Element2 row=rowWithCell(cellIndex,valueIndex,target);
		if (row==null) return null;
		// Unlike the matching indices, these data indices are normalized but not bounds-checked
		// here.
		Annotation cell=row.cellAt(normalizeIndex(dataCellIndex,row.getSize()));
		return cell.valueAt(normalizeIndex(dataValueIndex,cell.size()));
	}

	/**
		Returns the cell contents of the first row which has the target value at the given position.
		@param cellIndex the cell index used to match the row
		@param valueIndex the value index within that cell used to match the row
		@param target the target value
		@return the cell contents, or null if no row matched
	*/
	public String [][] cellTextsAt(int cellIndex,int valueIndex,String target) {
		Element2 row=rowWithCell(cellIndex,valueIndex,target);
		if (row==null) return null;
		return row.getCells();
	}

	/**
		Returns the values of one cell of the first row which has the target value at the given position.
		@param cellIndex the cell index used to match the row
		@param valueIndex the value index within that cell used to match the row
		@param target the target value
		@param dataCellIndex the cell of the matched row to read, which may be relative (to the end of the row)
		@return the cell values, or null if no row matched
	*/
	public String [] rowTextsAt(int cellIndex,int valueIndex,String target,int dataCellIndex) {
		Element2 row=rowWithCell(cellIndex,valueIndex,target);
		if (row==null) return null;
		// The data cell index may be negative, counting from the end of the matched row.
		return row.cellAt(normalizeIndex(dataCellIndex,row.getSize())).getValues();
	}
	
	/**
		Scans all the Annotation nodes available and returns the values of the first one
		which has the target text at the given index.
		@param valueIndex a value of zero or more specifies an exact index; a value of less than
			zero specifies an index relative to the end.  EG: -1 would indicate the last value
		@param target the text that the specified value must equal
		@return the matched values, or null
	*/
	public String [] rowContainingText(int valueIndex,String target) {
		Annotation [] rows=(Annotation []) elementsOfType(Annotation.getSelfClass());
		for (int i=0;i<rows.length;i++) {
			// For example, valueIndex -1 with 4 values gives 3. The range check skips Annotations
			// with too few values.
			int a=normalizeIndex(valueIndex,rows[i].size());
			if ((a>=0)&&(a<rows[i].size())&&rows[i].valueAt(a).equals(target)) return rows[i].getValues();
		}
		return null;
	}
	
	/**
		Returns one value from the values found by rowContainingText.
		@param valueIndex the index which must hold the target text
		@param target the text to match
		@param dataValueIndex the index of the value to return, which may be relative (to the end)
		@return the selected value, or null
	*/
	public String cellTextInRowContaining(int valueIndex,String target,int dataValueIndex) {
		String [] row=rowContainingText(valueIndex,target);
		if (row==null) return null;
		// This index is not bounds-checked, so an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		return row[normalizeIndex(dataValueIndex,row.length)];
	}
}
