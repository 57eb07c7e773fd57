/*
 * Builds a per-period report by fetching site pages and merging their tables into StatBlock
 * entries. process first looks for a marker line on the given page; if it finds one, only the
 * label on the following line is queried, otherwise labels come from a listing page via
 * readLabels. accumulateRows adds two bonus columns per Key, and accumulateTotals adds weight per
 * seven-day range. filterKeys then keeps only keys inside the requested range before
 * publishResults. The hasSelection field is set by process and read by accumulateTotals, so it
 * must be set before totals are gathered.
 */
package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PeriodReport extends BaseTask {
	private static final String[] queryStrings = new String[]{
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars(""))
	};
	private static final String[] headerKeys = new String[] {
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars("")),
		PeriodReport.decrypt(PeriodReport.toXorChars(""))
	};
	private static final String[] columnKeys = new String[] {PeriodReport.decrypt(PeriodReport.toXorChars("")),
																												PeriodReport.decrypt(PeriodReport.toXorChars("")),
																												PeriodReport.decrypt(PeriodReport.toXorChars(""))};
	/**
	 * This line reuses queryStrings[18], so queryStrings must be initialized first; static
	 * initializers run in textual order, which this declaration order keeps.
	 */
	private static final String[] labels = new String[] {PeriodReport.queryStrings[18], "", ""};
	/**
	 * Once process sets this true it stays true for the life of the instance, since nothing shown
	 * resets it; accumulateTotals reads it to choose its query.
	 */
	boolean hasSelection = false;

	public PeriodReport() {
		super(PeriodReport.queryStrings[6]);
		setLocalized(true);
		setTitle(PeriodReport.queryStrings[4]);
		setDescription(PeriodReport.queryStrings[5]);
		addThreeBits((short)4, (short)8, (short)1024);
	}

	@Override
	public boolean process(WebPage page,DateRange dateRange) throws Exception {
		// Shared accumulator that accumulateRows fills by Key. accumulateTotals later hands this
		// same raw map to addBlock together with DateRange keys.
		Map<Key,StatBlock> entries = new HashMap<Key,StatBlock>();
		int index = 0;
		String[] lines = page.readLines();
		String label = "";
		// the line after the marker line holds the selected label
		for (int i = 0;i < lines.length;i++) {
			String text = lines[i];
			index = text.indexOf(PeriodReport.queryStrings[12]);
			if (index != -1) {
				// Reads lines[i + 1], so a marker on the last line raises
				// ArrayIndexOutOfBoundsException.
				label = lines[i + 1].trim();
				hasSelection = true;
				break;
			}
		}
		// With a selection, rows come for that label only, and accumulateTotals gets null names
		// because its selection branch never reads them.
		if (hasSelection) {
			accumulateRows(page,dateRange,label,entries);
			accumulateTotals(dateRange,entries,label,null);
			publishResults(dateRange,filterKeys(entries,dateRange));
			return true;
		}
		// Without a selection, every label from readLabels gets its own row query into the same
		// map, and the names are passed on for per-name totals.
		String[] names = readLabels();
		for (int i2 = 0;i2 < names.length;i2++) {
			String name = names[i2];
			accumulateRows(page,dateRange,name,entries);
		}
		accumulateTotals(dateRange,entries,null,names);
		publishResults(dateRange,filterKeys(entries,dateRange));
		return true;
	}

	private Map filterKeys(Map data,DateRange dateRange) {
		// Builds a new map holding only the entries whose key dateRange.contains accepts; the
		// input map is not modified.
		Map filtered = new HashMap();
		Iterator iterator = data.keySet().iterator();
		while (iterator.hasNext()) {
			Key k = (Key)iterator.next();
			if (!dateRange.contains(k))
				continue;
			filtered.put(k,data.get(k));
		}
		return filtered;
	}

	private String[] readLabels() throws Exception {
		WebPage page = getSite().fetchPage(PeriodReport.queryStrings[9]);
		if (DebugFlags.enabled)
			ZonedItem.logStep(page,this,PeriodReport.queryStrings[8]);
		String[][] rows = page.readTable(0,0,PeriodReport.queryStrings[7]);
		String[] result = new String[rows.length];
		Map<String,String> labels = new HashMap<String,String>();
		// Row 0 is skipped as a header. Column 0 is the label and column 7 the label it refers to;
		// duplicate labels collapse to one key, and the last row's value wins.
		for (int i = 1;i < rows.length;i++)
			labels.put(rows[i][0].trim(),rows[i][7].trim());
		// keep only labels that are not themselves referenced as a parent
		Iterator iterator = labels.keySet().iterator();
		int index = 0;
		while (iterator.hasNext()) {
			String label = (String)iterator.next();
			// A label is dropped when its column-7 value is itself a listed label. For example, if
			// A refers to B and B refers to an unlisted X, only B is kept.
			if (labels.containsKey(labels.get(label)))
				continue;
			result[index++] = label;
		}
		// result was sized to every row including the header, an upper bound on kept labels, so
		// copyOf trims it to the count actually filled.
		return Arrays.copyOf(result, index);
	}

	private void accumulateRows(WebPage page,DateRange dateRange,String label,Map entries) throws Exception {
		// The query joins fixed fragments with the range start formatted twice under two patterns,
		// and appends the label last.
		WebPage report = getSite().fetchPage(
			new StringBuilder(PeriodReport.queryStrings[16])
				.append(dateRange.start.format(PeriodReport.queryStrings[18]))
				.append(PeriodReport.queryStrings[14])
				.append(dateRange.start.format(PeriodReport.queryStrings[15]))
				.append(PeriodReport.queryStrings[3])
				.append(label).toString());
		String[][] rows = report.readTable(0,0,PeriodReport.queryStrings[13]);
		for (int i2 = 1;i2 < rows.length;i2++) {
			String[] row = rows[i2];
			// Column 0 is parsed into a Key with pattern queryStrings[17]; rows yielding an equal
			// Key add into the same block.
			Key key = Key.fromText(row[0],PeriodReport.queryStrings[17]);
			StatBlock block = (StatBlock)entries.get(key);
			if (block == null) {
				block = new StatBlock();
				entries.put(key,block);
			}
			// Columns 1 and 2 are summed, so a key that appears under several labels accumulates
			// across all of them.
			block.defenseBonus += NumberParser.parseValue(row[1]);
			block.speedBonus += NumberParser.parseValue(row[2]);
		}
	}
	private void accumulateTotals(DateRange dateRange,Map entries,String label,String[] culturalNames) throws Exception {
		// with a selection a single overall query is used; otherwise one query per name, merged per range
		if (hasSelection) {
			WebPage report = getSite().fetchPage(
				new StringBuilder(PeriodReport.queryStrings[0])
					.append(hasSelection ? "" : new StringBuilder(PeriodReport.queryStrings[3]).append(label).toString())
					.toString());
			String[][] rows = report.readTable(0,0,PeriodReport.queryStrings[1]);
			// A null table adds nothing, leaving entries unchanged.
			if (rows != null) {
				for (int i2 = 1;i2 < rows.length;i2++) {
					String[] cols = rows[i2];
					DateRange key = parseMonth(cols[0]);
					// Only seven-day ranges overlapping the requested range count, and each
					// matching row gets its own new block passed to addBlock.
					if (dateRange.overlaps(key)) {
						StatBlock block = new StatBlock();
						// Columns 2 and 12 are concatenated before parsing, so columns "12" and
						// "34" give the text "1234".
						block.weight += NumberParser2.parseAmount(new StringBuilder(String.valueOf(cols[2])).append(cols[12]).toString());
						addBlock(key,entries,block);
					}
				}
			}
			return;
		}
		// Per-name totals are first merged here by range, so rows for the same range from
		// different names sum into one block, and addBlock sees each range once.
		Map<DateRange,StatBlock> cultural = new HashMap<DateRange,StatBlock>();
		for (int i2 = 0;i2 < culturalNames.length;i2++) {
			String name = culturalNames[i2];
			WebPage report = getSite().fetchPage(new StringBuilder(PeriodReport.queryStrings[2]).append(name).toString());
			String[][] rows = report.readTable(0,0,PeriodReport.queryStrings[1]);
			if (rows != null) {
				for (int i3 = 1;i3 < rows.length;i3++) {
					String[] cols = rows[i3];
					DateRange key = parseMonth(cols[0]);
					if (dateRange.overlaps(key)) {
						StatBlock block = (StatBlock)cultural.get(key);
						if (block == null) {
							block = new StatBlock();
							cultural.put(key,block);
						}
						block.weight += NumberParser2.parseAmount(new StringBuilder(String.valueOf(cols[2])).append(cols[12]).toString());
					}
				}
			}
		}
		Iterator iterator = cultural.keySet().iterator();
		while (iterator.hasNext()) {
			DateRange key = (DateRange)iterator.next();
			StatBlock val = (StatBlock)cultural.get(key);
			addBlock(key,entries,val);
		}
	}

	private DateRange parseMonth(String monthStr) throws ParseException {
		Calendar c = Calendar.getInstance();
		// A fixed suffix is appended to the month text before it is parsed with pattern
		// queryStrings[11], and the parsed instant sets the calendar.
		c.setTime(new SimpleDateFormat(PeriodReport.queryStrings[11]).parse(new StringBuilder(String.valueOf(monthStr)).append(PeriodReport.queryStrings[10]).toString()));
		Key start = Key.fromCalendar(c);
		// The end is six days after the start, so a range starting on day 1 ends on day 7.
		Key end = start.addDays(6);
		DateRange d = new DateRange(start,end);
		return d;
	}

	private static char[] toXorChars(String text) {
		char[] chars = text.toCharArray();
		// One-character inputs are XORed with 88 here and then with 51 at position 0 in decrypt.
		if (chars.length == 1)
			chars[0] = (char)(chars[0] ^ 88);
		return chars;
	}
	// XOR-decodes an encoded string constant
	private static String decrypt(char[] arr) {
		// Key values 51, 90, 60, 22 and 88 repeat by index mod 5; the array is rewritten in place
		// and the result interned.
		int length = arr.length;
		for (int i = 0;i < length;i++) {
			char ch = arr[i];
			switch (i % 5) {
				case 0:
					ch = (char)(ch ^ 51);
					break;
				case 1:
					ch = (char)(ch ^ 90);
					break;
				case 2:
					ch = (char)(ch ^ 60);
					break;
				case 3:
					ch = (char)(ch ^ 22);
					break;
				default:
					ch = (char)(ch ^ 88);
			}
			arr[i] = ch;
		}
		return new String(arr).intern();
	}
}
