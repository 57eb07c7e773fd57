/*
 * A form that opens a fixed page on every load and reads one table row from it into short codes
 * only once. It caches those codes and hands them, together with the date range, to the base
 * loader. Result strings are trimmed and cleaned with a pattern before the base class trims them
 * again.
 */
package app.ui;

import java.util.HashMap;

public class TrimmingLoader extends BaseForm
{
	private static final String strings[] = {xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};
	private static final String primaryKeys[] = { xorDecode(toXorChars("")) };
	private static final String secondaryKeys[] = { xorDecode(toXorChars("")) };
	private static final String tertiaryKeys[] = { xorDecode(toXorChars("")) };
	/**
	 * Parsed on the first load under BaseForm.mode 0, then reused by later loads of the same
	 * instance.
	 */
	private short shortParams[];

	public TrimmingLoader()
	{
		super(strings[5]);
		beginMcStateRanged(strings[8], strings[7], strings[9]);
		wholeRange(tertiaryKeys, secondaryKeys, primaryKeys);
		setPrimaryRule(0, 0, strings[1]);
		addTwoBits((short) 4, (short) 2048);
		addSetupValue(strings[6]);
	}

	
	@Override
	protected boolean loadDocuments(DateRange dateRange, WebPage webPage[])
			throws Exception 
	{
		WebPage page = getClient().open(strings[0]);
		
		if (DebugFlags.enabled) {
			ZonedItem.logStep(page, this, "");
		}
		if (BaseForm.mode == 0){
			if (shortParams == null) {
				shortParams = parseShortParams(page);
			}
			// The range and params are set before super.loadDocuments runs, and that call receives
			// only the page opened here.
			this.range = dateRange;
			putParams(primaryKeys[0], shortParams);
		}
		
		return super.loadDocuments(dateRange, new WebPage[] { page });
	}
	
	/**
	 * Throws Exception(strings[2]) when the page is null under mode 0 or when the table has no
	 * rows. Otherwise it maps the first row through RecordUtils.toShortArray with three labels
	 * bound to 1, 4 and 2048.
	 */
	private short[] parseShortParams(WebPage webPage)
			throws Exception {
		String rows[][];
		if (BaseForm.mode == 0) {
			if (webPage == null)
				rows = null;
			else
				rows = webPage.getTable(0, 0, strings[1]);
		} else {
			rows = webPage.getTable(0, 0, strings[1]);
		}
		if (BaseForm.mode != 0 || rows != null) {
			if (rows.length != 0) {
				HashMap<String, Integer> directions = new HashMap<String, Integer>();
				directions.put(strings[1], 1);
				directions.put(strings[4], 4);
				directions.put(strings[3], 2048);
				return RecordUtils.toShortArray(rows[0], directions);
			}
		}
		throw new Exception(strings[2]);
	}

	@Override
	protected String[] trimStrings(DateRange dateRange, String strs[]) 
	{
		String[] res = strs;
		if (BaseForm.mode == 0) {
			if (res != null) {
				for (int i = 0, len = res.length; i < len ; i++) {
					// Each element is trimmed, then every match of strings[10], read as a regex by
					// replaceAll, is removed; the array is changed in place.
					res[i] = res[i].trim().replaceAll(strings[10], "");
				}
			}
			// Under a nonzero BaseForm.mode none of this runs, and the input array is returned as
			// given.
			res = super.trimStrings(dateRange, strs);
		}
		return res;
	}
	
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();

		if (chars.length == 1)
			chars[0] ^= 0x58;

		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5 (0x17, 0x17, 0x11, 0x1e, 0x58), so
	 * index 5 uses 0x17 again, then interns the result.
	 */
	private static String xorDecode(char[] chars) {

		for (int i = 0, len = chars.length; i < len ; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x17;
				break;
			case 1:
				chars[i] ^= 0x17;
				break;
			case 2:
				chars[i] ^= 0x11;
				break;
			case 3:
				chars[i] ^= 0x1e;
				break;
			default:
				chars[i] ^= 0x58;
				break;
			}
		}

		return new String(chars).intern();
	}
}
