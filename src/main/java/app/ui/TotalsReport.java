/*
 * Configures a localized BaseTask in its constructor from static string tables built by XOR
 * decoding. Each process call resets the form, fetches one page for the requested range widened by
 * one day and hands it to processPages. Per-page accumulation first lets the superclass run, then
 * adds the last column of one table row to the block's weight.
 */
package app.ui;

public class TotalsReport extends BaseTask {
	private static final String[] labelStrings;
	private static final String[] headerKeys;
	private static final String[] columnKeys;
	private static final String[] footerKeys;
	static {
		labelStrings = new String[] {TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars("")),
																	TotalsReport.decrypt(TotalsReport.toXorChars(""))};
		headerKeys = new String[] {TotalsReport.decrypt(TotalsReport.toXorChars(""))};
		columnKeys = new String[] {TotalsReport.decrypt(TotalsReport.toXorChars(""))};
		footerKeys = new String[] {TotalsReport.decrypt(TotalsReport.toXorChars(""))};
	}
	public TotalsReport() {
		super(TotalsReport.labelStrings[1]);
		setLocalized(true);
		setCaptions(TotalsReport.labelStrings[5],TotalsReport.labelStrings[3],TotalsReport.labelStrings[6]);
		setDescription(TotalsReport.labelStrings[7]);
		setToSource(TotalsReport.headerKeys,TotalsReport.columnKeys,TotalsReport.footerKeys);
		Logger.log(TotalsReport.labelStrings[2]);
		// Sets index 1 on the form before the rule, tokens and bits are configured.
		form.setIndex(1);
		setPrimaryRuleIndexed(0,0,TotalsReport.labelStrings[4],-1);
		// Thirteen short codes, with 4 at index 1 and 8 at index 4; addThreeBits below then
		// registers 4, 8 and 1024.
		parseTokens(new short[] {0,4,0,0,8,0,0,0,0,0,0,0,0});
		addThreeBits((short)4,(short)8,(short)1024);
		setCaption(TotalsReport.labelStrings[0]);
	}
	@Override
	public boolean process(WebPage page,DateRange dateRange) throws Exception {
		form.reset();
		// the table is requested for a range extended by one day at the end
		DateRange extendedRange = new DateRange(dateRange.start,dateRange.end.addDays(1));
		// The array holds one page, always fetched from sources[0], so the loop body runs once
		// with l = 0.
		WebPage[] pages = new WebPage[1];
		for (int l = 0;l < pages.length;l++) {
			pages[l] = fetchPage(sources[0],extendedRange,TotalsReport.headerKeys,TotalsReport.columnKeys,TotalsReport.footerKeys);
			if (DebugFlags.enabled)
				ZonedItem.logStep(pages[l],this,new StringBuilder().append(l).toString());
		}
		return processPages(dateRange,pages);
	}
	@Override
	protected boolean accumulate(WebPage page,StatBlock block) throws Exception {
		// The superclass runs first, and the weight added here goes on top of whatever it left in
		// the block.
		super.accumulate(page,block);
		String[] cols = page.readRow(0,0,TotalsReport.labelStrings[8],0);
		// Only the row's last column is parsed; an empty row makes cols.length - 1 negative and
		// throws.
		block.weight += NumberParser2.parseAmount(cols[cols.length - 1]);
		return true;
	}

	private static char[] toXorChars(String s) {
		char[] result = s.toCharArray();
		// Single characters are XORed with 41 here; decrypt then XORs position 0 with 9, a net
		// change of 41 ^ 9 = 32.
		if (result.length == 1)
			result[0] = (char)(result[0] ^ 41);
		return result;
	}
	// XOR-decodes an encoded string constant
	private static String decrypt(char[] input) {
		int length;
		// Key values 9, 20, 123, 120 and 41 cycle by index mod 5, overwriting the input array
		// before it is interned.
		for (int i = 0, length2 = length = input.length;i < length2;i++) {
			char result = input[i];
			switch (i % 5) {
				case 0:
					result = (char)(result ^ 9);
					break;
				case 1:
					result = (char)(result ^ 20);
					break;
				case 2:
					result = (char)(result ^ 123);
					break;
				case 3:
					result = (char)(result ^ 120);
					break;
				default:
					result = (char)(result ^ 41);
			}
			input[i] = result;
		}
		return new String(input).intern();
	}
}
