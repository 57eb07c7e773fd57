/*
 * Reads two tables from a page and turns each data column into one StatBlock stored through
 * addStats. Row 0 holds integer identifiers that dates.start.lookup turns into keys.
 * columnTypes[i] says which stat the cell in row i adds to.
 */
package app.ui;

final class StatsAccumulator2 extends MethodSpec {
	private short[] columnTypes;

	private static final String[] keys = {
		decode(""),
		decode("")
	};

	public StatsAccumulator2(String hostName, String callerName, short[] columnTypes) {
		super(hostName, callerName);
		this.columnTypes = columnTypes;
	}

	@Override
	protected boolean applyRules(DateRange dates, WebPage document) throws Exception {
		scanRows(dates, document.findTable(0, -1, keys[0]));
		scanRows(dates, document.findTable(0, 1, keys[1]));
		return true;
	}

	private void scanRows(DateRange dates, String[][] table) throws Exception {
		boolean b = CookieRule.debugMode;
		StatBlock stats;
		// Column 0 is skipped and table[0].length gives the column count. The table needs at least
		// columnTypes.length rows. Example: with columnTypes {0, 2, 1024}, row 1 adds to
		// attackBonus and row 2 is parsed into weight. Type 0 matches no case, so row 0 is
		// ignored.
		for (int x = 1, y = table[0].length; x < y; x++) {
			Key key = dates.start.lookup(Integer.parseInt(table[0][x]));
			stats = new StatBlock();
			for (int i = 0, len = columnTypes.length; i < len; i++) {
				String maker = table[i][x];
				if (!b) {
					switch (columnTypes[i]) {
						case 2: stats.attackBonus += NumberParser.parse(maker); break;
						case 4: stats.defenseBonus += NumberParser.parse(maker); break;
						case 8: stats.speedBonus += NumberParser.parse(maker); break;
						case 1024: stats.weight += NumberParser2.parse(maker); break;
					}
				}
			}
			// Each column gets a fresh StatBlock, so values never carry over between keys.
			addStats(key, stats);
		}
	}

	private static String decode(String s1)
	{
		char[] data = s1.toCharArray();
		for (int x = 0, y = data.length; x < y; x++) data[x] ^= (x % 5 == 0 ? 113 : x % 5 == 1 ? 102 : x % 5 == 2 ? 116 : x % 5 == 3 ? 94 : 83);
		return new String(data).intern();
	}
}
