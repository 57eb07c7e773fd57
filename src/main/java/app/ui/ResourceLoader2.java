/*
 * A BaseTask that builds its URL from a path, fetches that page once into sources[0] through the
 * form, and turns qualifying link nodes into StatBlock entries. init supplies the URL only when
 * none is set yet, and fetchDocument runs the fetch before parseEntries reads the page. The shared
 * prefix, suffix and marker arrays are passed to setKeys.
 */
package app.ui;

public class ResourceLoader2 extends BaseTask {
	private static final String[] labels = {
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
	};
	
	protected static final String[] prefixes = StringUtil.asArray(
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray(""))
	);
	
	protected static final String[] suffixes = StringUtil.asArray(
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray(""))
	);
	protected static final String[] markers = StringUtil.asArray(decodeChars(toCharArray("")), "", "");
	protected String url;
	
	/**
	 * Registers a new ResourceLoaderTask instance with ConfigRegistry, not an instance of this
	 * class.
	 */
	public static final void register() {
		ConfigRegistry.register(new ResourceLoaderTask());
	}
	
	protected ResourceLoader2(String name, String path) {
		super(name);
		// The URL is labels[2], then the path, then labels[5], joined with no separators.
		this.url = labels[2] + path + labels[5];
		setKeys(prefixes, suffixes, markers);
		Logger.message(labels[3], labels[4]);
	}
	
	@Override
	protected boolean parseEntries(DateRange range, WebPage document) throws Exception {
		ParameterizedUrl[] urlNodes = clean(document).getLinks();
		boolean success = true;
		// success is never set to false, so the method returns true unless a parse or cast throws.
		for (int i = 0; i < urlNodes.length; i++) {
			// only nodes whose URL contains the marker carry a stat row
			int index = urlNodes[i].buildUrl().toExternalForm().indexOf(labels[0]);

			if (index != -1) {
				Element node = (Element) urlNodes[i].select(Element.kind());
				String[] result = node.getValues();
				Key key = Key.of(result[0], labels[1]);
				StatBlock stats = new StatBlock();
				// Reads columns 1, 2, 4 and 5 and the last one; column 3 is skipped. A row needs
				// at least six values. Each += adds to a fresh StatBlock, so it acts as a plain
				// assignment.
				stats.attackBonus += NumberParser.parse(result[1]);
				stats.defenseBonus += NumberParser.parse(result[2]);
				stats.speedBonus += NumberParser.parse(result[4]);
				stats.luckBonus += NumberParser.parse(result[5]);
				stats.weight += NumberParser2.parseValue(result[result.length - 1]);
				addEntry(key, stats);
			}
		}

		return success;
	}
	
	@Override
	public void init() {
		// A URL set from outside before init takes priority; only a missing one is replaced by the
		// URL built in the constructor.
		if (this.getUrl() == null)
			setUrl(url);
		super.init();
	}

	
	@Override
	public WebPage fetchDocument() throws Exception {
		// The page is fetched only once per task: if sources[0] is already filled, nothing is
		// fetched. Both paths return null, so callers get the result through sources[0].
		if (this.sources[0] != null)
			return null;
		this.sources[0] = form.execute(clean(getFetcher().get(url)), this);
		return null;
	}
	
	/**
	 * Only a one-character input is XORed, with 15.
	 */
	private static char[] toCharArray(String string) {
	      char[] cs = string.toCharArray();
	      if (cs.length == 1)
	   cs[0] ^= 15;
	      return cs;
	    }
	    
	    // reverses the XOR applied to the string literals
	    private static String decodeChars(char[] cs) {
	      int i = cs.length;
	      // The key cycles through 78, 34, 33, 81 and 15 by index modulo 5.
	      for (int index = 0; index < i; index++) {
	   int key;
	   switch (index % 5) {
	   case 0:
	       key = 78;
	       break;
	   case 1:
	       key = 34;
	       break;
	   case 2:
	       key = 33;
	       break;
	   case 3:
	       key = 81;
	       break;
	   default:
	       key = 15;
	       break;
	   }
	   cs[index] ^= key;
	      }
	      return new String(cs).intern();
	    }
	}
