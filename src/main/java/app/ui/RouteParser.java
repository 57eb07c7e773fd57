/*
 * Reads a table from a normalized page and stores one StatBlock per month row. matches rewrites
 * the page text, then scanEntries parses each dated row into a month range, cuts the month that
 * contains the default range, stores every range and finally flushes the requested range.
 */
package app.ui;

public final class RouteParser extends BaseTask
{
	private static final String[] labels = new String[]
	{
		new String("").intern(), new String("").intern(),
		new String("").intern(), new String("").intern(),
		new String("").intern(), new String("").intern(),
		new String("").intern(), new String("").intern(),
		new String("").intern(),
		new String("").intern(),
	};
	public RouteParser()
	{
		super(labels[6]);
		beginMcStateRanged(labels[5], labels[9], labels[7]);
		addStepValue(labels[8]);
		setSecondaryRule(0, 0, labels[2]);
		setPatternAndParse(labels[0], new short[] { 1, 4, 1024 });
	}
	@Override
	public boolean matches(WebPage page, DateRange requested)
		throws Exception
	{
		page = normalizeRequest(page);
		return scanEntries(requested, page);
	}
	@Override
	protected WebPage normalizeRequest(WebPage page) throws Exception
	{
		String result = page.getPathText();
		result = StringUtil.replaceAll(result, labels[3], labels[4]);
		return getLoader().fetch(new StringBufferStream(result), page.getUrl());
	}
	protected boolean scanEntries(DateRange requested, WebPage page) throws Exception
	{
		String[][] data = page.cellsAt(0, 0, labels[2]);
		// Row 0 is skipped. Only rows whose first '-' sits at index 4 are parsed, so rows with no
		// dash are passed over too.
		for(int i=1; i<data.length; i++) {
			String value = data[i][0];
			if(value.indexOf('-') != 4) continue;
			Key cur = Key.parse(data[i][0], labels[0]);
			DateRange range = DateRange.forMonth(cur.year, cur.month);
			StatBlock stats = new StatBlock();
			fillFromRow(stats, data[i]);
			// a month reaching the end date is cut there
			if(range.contains(getDefaultRange()))
			{
				// In a cut month the weight filled from the row is replaced by a number read from
				// the row that contains labels[1].
				range.end = getDefaultRange();
				stats.weight = NumberParser2.parseValue(
					page.cellTextInRowContaining(1, labels[1], 2));
			}
			storeRange(range, stats);
		}
		flush(requested);
		return true;
	}
}
