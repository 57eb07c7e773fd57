/*
 * A BaseTask that reads two pages: sources[0] through the superclass, and sources[1] from text
 * found on a page reached by following a link. After resolving both, it merges rows from their
 * first tables into one map keyed by row name. The first table supplies attack, defense and speed,
 * and the second adds weight to matching keys. Entries are stored only when both pages parse.
 * describeFields reports the form parameters under one group.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class TableParser extends BaseTask {
	private static final String[] labels = {
		(""+decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),
		};
	
	/**
	 * Each key array comes from splitting one decoded string. headerKeys[0] is also used to locate
	 * the text for sources[1].
	 */
	private static final String[] headerKeys = StringUtil.split(decodeChars(toCharArray("")));
	private static final String[] rowKeys = StringUtil.split(decodeChars(toCharArray("")));
	private static final String[] valueKeys = StringUtil.split(decodeChars(toCharArray("")));

	public TableParser() {
		super(labels[19]);
		setInfo(labels[18], labels[5], labels[4]);
		setHandler(new TableParserHandler(this));
		setFilter(labels[17]);
		setGroup(labels[15]);
		setKeys(headerKeys, rowKeys, valueKeys);
		Logger.log(labels[14], "", false);
		// Column flags 2, 4, 8 and 1024, the last three also appearing in
		// SizeAccumulator.defaultFlags.
		setColumns((short) 2, (short) 4, (short) 8, (short) 1024);
		setDescription(labels[16]);
	}
	
	@Override
	public WebPage fetchDocument() throws Exception {
		WebPage base = super.fetchDocument();
		// Follows labels[20] from the base page. The text found under headerKeys[0] there becomes
		// sources[1]. The followed page is returned, not the base page.
		WebPage d = getFetcher().follow(labels[20], base);
		this.sources[1] = new TextTree(d.findText(headerKeys[0]));
		return d;
	}
	
	@Override
	public boolean processResponse(WebPage page, DateRange range) throws Exception {
		// Both sources are filled with the same range and key arrays before either is resolved.
		fillRanges(this.sources[0], range, headerKeys, rowKeys, valueKeys);
		fillRanges(this.sources[1], range, headerKeys, rowKeys, valueKeys);
		WebPage first = this.sources[0].resolve(getFetcher());
		if (Config.debug)
			ZonedItem.logStep(first, this, "");
		// The form is reset between the first and second resolve calls, so the second does not
		// start from the state the first left behind.
		form.reset();
		WebPage second = this.sources[1].resolve(getFetcher());
		if (Config.debug)
			ZonedItem.logStep(second, this, "");
		boolean parsed = true;
		parsed = parseTables(range, first, second);		
		return parsed;
	}

	protected boolean parseTables(DateRange range, WebPage first, WebPage second) throws Exception {
		boolean parsed = true;
		Map<Key, StatBlock> entries = new HashMap<Key, StatBlock>();
		String[][] arrays = first.getTable(0, 0, labels[1]);
		if (arrays != null) {
			for (int row = 1; row < arrays.length; row++) {
				String cell = arrays[row][0];
				// only rows whose first cell ends with '/' and four more characters
				if (cell.lastIndexOf(47) == arrays[row][0].length() - 5) {
					String keyName = arrays[row][0];
					Key key = Key.of(keyName, labels[0]);
					StatBlock stats = new StatBlock();
					// These are direct assignments from columns 1, 2 and 4 (column 3 is skipped).
					// A duplicate key in a later row replaces the earlier StatBlock.
					stats.attackBonus = NumberParser.parse(arrays[row][1]);
					stats.defenseBonus = NumberParser.parse(arrays[row][2]);
					stats.speedBonus = NumberParser.parse(arrays[row][4]);
					entries.put(key, stats);
				}
			}
		} else {
			// A missing first table fails the parse unless the page contains labels[3] or
			// labels[2]. In that case parsing goes on with an empty map.
			if (!first.contains(labels[3]) && !first.contains(labels[2]))
				return false;
		}
			
		arrays = second.getTable(0, 0, labels[1]);
		if (arrays != null) {
			for (int row = 1; row < arrays.length; row++) {
				String cell = arrays[row][0];
				if (cell.lastIndexOf(47) == arrays[row][0].length() - 5) {
					cell = arrays[row][0];
					Key key = Key.of(cell, labels[0]);
					// Rows merge with the first table through HashMap key equality. A key found
					// only in the second table gets a new StatBlock holding weight alone.
					StatBlock stats = (StatBlock) entries.get(key);
					if (stats == null) {
						stats = new StatBlock();
						entries.put(key, stats);
					}
					// Weight is read from the row's last column and added, so duplicate keys in
					// the second table add up.
					stats.weight += NumberParser2.parseValue(arrays[row][arrays[row].length - 1]);
				}
			}
		} else if (!second.contains(labels[3]) && !second.contains(labels[2]))
			parsed = false;
		// When the second page fails, nothing from the first is stored either.
		if (parsed) addEntries(range, entries);
		return parsed;
	}
	
	@Override
	public ParamSet[] describeFields() throws Exception {
		// Six parameters: the start and end values, then four fixed label pairs, one of which has
		// an empty value. All are grouped under a single ParamSet named labels[7].
		Param[] ParamSets = { new Param(labels[5], getStartValue()),
				new Param(labels[4], getEndValue()), new Param(labels[9], labels[10]),
				new Param(labels[11], labels[12]) , new Param(labels[13], ""), new Param(labels[6], labels[8]) };
		ParamSet[] ParamSet = { new ParamSet(labels[7], ParamSets) };
		return ParamSet;
	}
	
	/**
	 * Only a one-character input is XORed, with 110.
	 */
	private static char[] toCharArray(String string) {
	      char[] cs = string.toCharArray();
	      if (cs.length == 1)
	   cs[0] ^= 110;
	      return cs;
	    }
	    
	    // reverses the XOR applied to the string literals
	    private static String decodeChars(char[] cs) {
	      // The key cycles through 96, 115, 75, 19 and 110 by index modulo 5. Index 4 uses 110,
	      // the same value toCharArray applies.
	      int i = cs.length;
	      for (int index = 0; index < i; index++) {
	   int key;
	   switch (index % 5) {
	   case 0:
	       key = 96;
	       break;
	   case 1:
	       key = 115;
	       break;
	   case 2:
	       key = 75;
	       break;
	   case 3:
	       key = 19;
	       break;
	   default:
	       key = 110;
	       break;
	   }
	   cs[index] ^= key;
	      }
	      return new String(cs).intern();
	    }
}
