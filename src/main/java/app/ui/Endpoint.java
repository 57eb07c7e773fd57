/*
 * Builds and registers nine page endpoints, each with a menu label, and routes the elements of
 * each loaded page to route handlers looked up by path. registerAll creates the endpoints and
 * hands them to ConfigRegistry; init must run before handleRequest because it fills the handler
 * map. handleRequest collects handler output into one map and passes it to storeResults.
 * parseSchema caches each fetched page tree per endpoint instance by URL, queries it, and merges
 * the table rows into caller-supplied stat blocks keyed by each row's first cell.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * An endpoint task that is registered with the {@link ConfigRegistry} and passes the elements
 * of a loaded page on to the route handler registered for each element's path.
 */
public final class Endpoint extends BaseTask {
	// decoded string table; must be initialised before the other static fields that read it
	private static final String[] strings = {
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
		decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars(""))};

	 protected Endpoint(final String path, final String menuLabel, final NameMapping[] arguments) {
		 super(path);
		 // The label wraps the menu label between two table strings; it is later used both as a
		 // registry entry and as the URL in execute.
		 label = new StringBuilder(strings[39]).append(menuLabel).append(strings[43]).toString();
		 // When arguments are given, they are added and the label gets a further suffix, so only
		 // the endpoint built with ID_ARGS carries it.
		 if(skipChecks || arguments != null) {
			 if(!skipChecks)
				 addArguments(strings[42], arguments);
			 label = new StringBuilder(label).append(strings[40]).toString();
		 }
		 // The endpoint whose path equals strings[0] registers a fixed entry (strings[38]) instead
		 // of its own label.
		 if(path.equals(strings[0])) {
			 addEntry(strings[38], strings[37], strings[41]);
			 if(skipChecks)
				 addEntry(label, strings[37], strings[41]);
		 }
		 else
			 addEntry(label, strings[37], strings[41]);

		 setSchemas(nameSpaces, prefixNames, schemaUrls);
		 // Every endpoint starts with the same three flags, 4, 8 and 1024, which are the middle
		 // and last values of several flag sets below.
		 setDefaultFlags((short)4, (short)8, (short)1024);
	 }
	 
	 private String label;
	 /**
	  * Created fresh in init, so it stays null until init has run.
	  */
	 private Map handlers;
	 /**
	  * Per-instance cache from a URL's external form to its parsed TextTree, filled by parseSchema
	  * and never cleared here.
	  */
	 private Map pageCache = new HashMap();

	/**
	 * Only the endpoint for strings[6] gets arguments; ID_ARGS reuses that same path string as its
	 * first mapping.
	 */
	public final static void registerAll() {
		ConfigRegistry.register(new Endpoint(strings[10], strings[17], null));
		ConfigRegistry.register(new Endpoint(strings[8], strings[15], null));
		ConfigRegistry.register(new Endpoint(strings[0], strings[16], null));
		ConfigRegistry.register(new Endpoint(strings[4], strings[7], null));
		ConfigRegistry.register(new Endpoint(strings[13], strings[2], null));
		ConfigRegistry.register(new Endpoint(strings[6], strings[12], ID_ARGS));
		ConfigRegistry.register(new Endpoint(strings[3], strings[11], null));
		ConfigRegistry.register(new Endpoint(strings[1], strings[5], null));
		ConfigRegistry.register(new Endpoint(strings[14], strings[9], null));
	}
	 
	private static final NameMapping[] ID_ARGS = new NameMapping[]{new NameMapping("", strings[6]),
		new NameMapping("", strings[47]),
		new NameMapping("", strings[48])};

	
	@Override
	public WebPage execute() throws Exception {
		getContext().reset();
		String value = getUrl();
		if(!skipChecks) {
			if(value != null && getUrl().equals(""))
				setUrl(strings[44]);
			// The URL is replaced by the label, and afterwards the endpoint's name, not its URL,
			// decides whether the extra option is set.
			setUrl(label);
			value = getName();
		}
		if(value.equals(strings[0]))
			setOption(strings[45]);
		return super.execute();
    }

	@Override
	public ParamSet[] getFilters() throws Exception {
		// An empty URL makes the base class compute filters under group key strings[44].
		if(!skipChecks && getUrl() != null && getUrl().equals(""))
			groupKey = strings[44];
		return super.getFilters();
    }
	

	/**
	 * Static, so every Endpoint instance returns the same monitor from getLock.
	 */
	private static final Object lock = new Object();
	 
	@Override
	protected final Object getLock() {
		return lock;
	}
	    
	@Override
	public void init() {
		super.init();
		// The title is strings[46] followed by the endpoint's id.
		setTitle(new StringBuilder(strings[46]).append(getId()).toString());
		handlers = new HashMap();
		registerHandlers();
	}
	
	@Override
	protected boolean handleRequest(DateRange d, WebPage page) throws Exception { 
		HashMap ln = new HashMap();
		// With no matching elements the loop body never runs and storeResults still receives an
		// empty map.
		Element[] e = page.selectElements(strings[32]);
		// with skipChecks set, the first element is handled before the bounds check
		for(int i = 0; (skipChecks && i == 0) || i < e.length; i++) {
			String parameter = e[i].getName();
			NodeValue f = (NodeValue)(e[i].elementsOfType(NodeValue.valueType())[0]);
			// A value above level 4, or one with a single child value, is used as it is; otherwise
			// the walk moves one level down to its first child value.
			if(!skipChecks && f.getLevel() < 4 && f.elementsOfType(NodeValue.valueType()).length > 1)
				f = (NodeValue)f.elementsOfType(NodeValue.valueType())[0];
			
			String[] path = f.getPath();
			RouteHandler m = (RouteHandler)handlers.get(path[0]);
			// A handler is first looked up by the first path part; only on a miss is a log line
			// written and the element's own name tried as the key.
			if(!(skipChecks | m != null)) {
				Log.write(new StringBuilder(strings[31]).append(e[i].getName()).toString());
				m = (RouteHandler)handlers.get(parameter);
			}
			m.handle(ln, d, path, e[i]);
		}
		// All handlers write into the same map ln, which is stored once after the loop.
		storeResults(d, ln);
		return true;
	}
	
	/**
	 * Eleven handler instances are stored under thirteen keys.
	 */
	private void registerHandlers() {
		handlers.put(strings[25], new DefaultRouteHandler(this));
		handlers.put(strings[30], new DelegatingHandler(this));
		handlers.put(strings[26], new ListHandler(this));
		handlers.put(strings[29], new ForwardingHandler(this));
		handlers.put(strings[28], new TableHandler(this));
		handlers.put(strings[20], new SummaryHandler(this));
		handlers.put(strings[21], new DetailHandler(this));
		handlers.put(strings[23], new Dispatcher(this));
		handlers.put(strings[27], new ReportHandler(this));
		handlers.put(strings[18], new QueryHandler(this));
		handlers.put(strings[24], new LookupHandler(this));
		// These two aliases read the default handler back from the map, so strings[25] must be put
		// first.
		handlers.put(strings[19], handlers.get(strings[25]));
		handlers.put(strings[22], handlers.get(strings[25]));
	}
	
	/**
	 * Loads (or takes from the cache) the page behind the element's URL, queries it and adds
	 * the resulting table rows to the stat blocks in {@code stats}, keyed by each row's first cell.
	 * Nothing is done when the last path part equals {@code parent}.
	 */
	void parseSchema(String[] schemaUrls, String parent, Map stats, DateRange range, Element handler, short[] flags) throws Exception {
		Object cached = schemaUrls[schemaUrls.length - 1];
		if(!skipChecks) {
			if(((String)cached).equals(parent))
				return;
			setFlags(flags);
			// Caching by external form means two URL objects with the same text share one parsed
			// tree.
			cached = pageCache.get(handler.getUrl().toExternalForm());
		}
		TextTree root = (TextTree)cached;
		if(!skipChecks && root == null) {
			WebPage page = getContext().fetchByUrl(handler.getUrl());
			root = new TextTree(page.getNode(nameSpaces[0]));
			// The endpoint id is appended to the cached tree's text, so a tree is tagged with the
			// instance that fetched it.
			root.setText(new StringBuilder(String.valueOf(root.getText())).append(strings[36]).append(getId()).toString());
			pageCache.put(handler.getUrl().toExternalForm(), root);
		}
		// Endpoint.schemaUrls is the static array, not the parameter of the same name.
		WebPage metadata = queryPage(root, range, nameSpaces, prefixNames, Endpoint.schemaUrls);
		ZonedItem.logStep(metadata, this, strings[34]);
		// If the three-column query yields no table, a two-column query is tried.
		String[][] rows = metadata.getTable(3, 0, strings[33]);
		if(!skipChecks && rows == null)
			rows = metadata.getTable(2, 0, strings[33]);
		
		// only rows whose first cell has a '-' at index 4 are collected
		for(int i = 3; (skipChecks && i == 3) || i < rows.length - 2; i++) {
			if(skipChecks || rows[i][0].indexOf('-') == 4) {
				Key k = Key.of(rows[i][0], strings[35]);
				StatBlock stat = (StatBlock)stats.get(k);
				// A StatBlock is created the first time a key is seen, so later rows with an equal
				// key add to the same block.
				if(!skipChecks && stat == null) {
					stat = new StatBlock();
					stats.put(k, stat);
				}
				addRow(stat, rows[i]);
			}
		}
	}
	
	private static final String nameSpaces[];
	private static final String prefixNames[]; 
	private static final String[] schemaUrls;
	
	
	/**
	 * Each set starts with 1 and ends with 1024, with some of 4, 8, 16, 64 or 256 between and
	 * zeros elsewhere; E, F and K hold equal values.
	 */
	protected final static short[] flagSetA, flagSetB, flagSetC, flagSetD, flagSetE, 
		flagSetF, flagSetG, flagSetH, flagSetI, flagSetJ, flagSetK, flagSetL;
	static {
		flagSetA = new short[5]; flagSetA[0] = 1; flagSetA[4] = 1024;
	    flagSetB = new short[5]; flagSetB[0] = 1; flagSetB[2] = 256; flagSetB[4] = 1024;
	    flagSetC = new short[5]; flagSetC[0] = 1; flagSetC[1] = 4; flagSetC[3] = 8; flagSetC[4] = 1024;
	    flagSetD = new short[4]; flagSetD[0] = 1; flagSetD[2] = 4; flagSetD[3] = 1024;
	    flagSetE = new short[6]; flagSetE[0] = 1; flagSetE[1] = 4; flagSetE[3] = 8; flagSetE[5] = 1024;
	    flagSetF = new short[6]; flagSetF[0] = 1; flagSetF[1] = 4; flagSetF[3] = 8; flagSetF[5] = 1024;
	    flagSetG = new short[5]; flagSetG[0] = 1; flagSetG[1] = 4; flagSetG[2] = 8; flagSetG[4] = 1024;
	    flagSetH = new short[9]; flagSetH[0] = 1; flagSetH[1] = 4; flagSetH[3] = 8; flagSetH[4] = 16; flagSetH[8] = 1024;
	    flagSetI = new short[6]; flagSetI[0] = 1; flagSetI[1] = 4; flagSetI[2] = 8; flagSetI[5] = 1024;
	    flagSetJ = new short[8]; flagSetJ[0] = 1; flagSetJ[1] = 4; flagSetJ[3] = 8; flagSetJ[4] = 16; flagSetJ[5] = 64; flagSetJ[7] = 1024;
	    flagSetK = new short[6]; flagSetK[0] = 1; flagSetK[1] = 4; flagSetK[3] = 8; flagSetK[5] = 1024;
	    flagSetL = new short[9]; flagSetL[0] = 1; flagSetL[1] = 4; flagSetL[3] = 8; flagSetL[5] = 16; flagSetL[8] = 1024;

	    // The three arrays hold three entries each and are set here, after strings, so decode has
	    // already run for the table.
	    nameSpaces = StringUtil.asArray(decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")));
		prefixNames = StringUtil.asArray(decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")));
		schemaUrls = StringUtil.asArray(decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")));
	}
	
	
	
	/**
	 * Public and mutable; it defaults to false and is read by the constructor, execute,
	 * getFilters, handleRequest and parseSchema.
	 */
	public static boolean skipChecks;
	
	// XORs each char with a key repeating every five positions
	private static String decode(final char[] v) {
		// The key cycles by index, so index 7 gives 7 % 5 = 2 and is XORed with 4; the array is
		// changed in place.
		for(int i = 0, len = v.length; len > i; i++)
			v[i] = (char)(v[i] ^ (i % 5 == 0 ? 16 : (i % 5 == 1 ? 45 : (i % 5 == 2 ? 4 
					: (i % 5 == 3 ? 102 : 127)))));
		// Interning returns the canonical instance, so equal decoded strings share one object.
		return new String(v).intern();
	}
	
	private static char[] toXorChars(final String s) {
		// toCharArray returns a new array, so decode's in-place changes leave the source string
		// untouched.
		final char[] b = s.toCharArray();
		// A one-character input is XORed with 127 here and with 16 in decode, a net XOR of 111;
		// longer inputs pass through unchanged.
		if(b.length == 1)
			b[0] = (char)(b[0] ^ 127);
		return b;
	}
}
