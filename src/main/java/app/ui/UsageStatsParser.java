/*
 * Collects per-date usage counters from a page and from a chain of linked pages into one map of
 * StatBlocks, then stores the map for the range. parseUsage reads the byte table first, then the
 * hit tables, then calls storeStats. Both parsers add into the same block when a date repeats.
 * Each table is read from its third row, with the date in the first column and the counters in the
 * last two.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class UsageStatsParser extends BaseTask
{

	/**
	 * Thirteen entries indexed 0 to 12; strings[0] is the date pattern shared by both row parsers.
	 */
	private static final String strings[] = {xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};
	private static final String primaryKeys[] = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
	private static final String secondaryKeys[] = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

	public UsageStatsParser()
	{
		super(strings[11]);
		beginMcStateRanged(strings[8], strings[9], strings[10]);
		setVoSource(primaryKeys, secondaryKeys);
		Logger.log(strings[12]);
		addFourBits((short) 2, (short) 4, (short) 8, (short) 1024);
		addSetupValue(strings[7]);
	}

	
	@Override
	protected boolean parseUsage(DateRange dateRange, WebPage webPage)
			throws Exception {
		// Shared by both row parsers and keyed by the parsed date, so a date found in both tables
		// gets one StatBlock holding all four counters.
		Map stats = new HashMap();
		this.parseRowsBytes(webPage, stats, dateRange);
		this.parseSections(webPage, stats, dateRange);
		this.storeStats(dateRange, stats);
		return true;
	}
	
	private void parseSections(WebPage webPage, Map stats, DateRange dateRange)
			throws Exception {
		WebPage page = webPage;
		String bitmap = strings[6];
		// Under Config2.flag 0, a page holding strings[6] ends here with no hit rows read.
		// Otherwise the first page's hits are parsed, and strings[4] becomes the next-page link
		// text.
		if (Config2.flag == 0) {
			if (page.hasText(bitmap)) {
				return;
			}
			this.parseRowsHits(webPage, dateRange, stats);
			page = webPage;
			bitmap = strings[4];
		}
		ParameterizedUrl url =
				page.findLink(bitmap);
		int num = 1;
		boolean started = Config2.flag == 0;
		// Follows strings[4] links until none is found, parsing each loaded page's hits. With
		// pages 1 to 3 linked in a chain, pages 2 and 3 are loaded and logged as steps 2 and 3,
		// since num starts at 1 and is incremented before use.
		do {
			if (started) {
				if (url == null) {
					if (Config2.flag == 0) {
						return;
					}
				} else {
					started = false;
				}
			}
			if (!started) {
				webPage = url.load(getClient());
			}
			if (Config2.flag == 0) {
				if (DebugFlags.enabled) {
					ZonedItem.logStep(webPage, this, (new StringBuilder(
							strings[5])).append(++num).toString());
				}
				this.parseRowsHits(webPage, dateRange, stats);
			}
			url = webPage.findLink(strings[4]);
			started = true;
		} while (true);
	}
	
	
	private void parseRowsHits(WebPage webPage, DateRange dateRange,
			Map stats) throws ParseException {
		String rows[][] = webPage.getTable(0, -1, strings[3]);
		// while Config2.flag is set, the first row is read before the bound is checked
		boolean checked = Config2.flag == 0;
		// Starts at index 2, so the first two rows are skipped; rows whose date falls outside the
		// range add nothing.
		for (int i = 2; !checked || i < rows.length; i++) {
			checked = true;
			String parts[] = rows[i];
			Key date =
					Key.parse(parts[0], strings[0]);

			Object found = dateRange;
			if (Config2.flag == 0) {
				if (!dateRange.contains(date)) {
					continue;
				}
				found = stats.get(date);
			}
			StatBlock stat = (StatBlock) found;
			if (Config2.flag == 0) {
				if (stat == null) {
					stat = new StatBlock();
					stats.put(date, stat);
				}
				// For a row ending in "5", "7", attackBonus gains 5 and defenseBonus gains 7.
				stat.attackBonus += NumberParser.parseInt(parts[parts.length - 2]);
			}
			stat.defenseBonus += NumberParser.parseInt(parts[parts.length - 1]);
		}

	}
	
	
	private void parseRowsBytes(WebPage webPage, Map stats,
			DateRange dateRange) throws ParseException {
		// Under Config2.flag 0, a page holding strings[1] contributes no byte rows.
		if (Config2.flag == 0) {
			if (webPage.hasText(strings[1])) {
				return;
			}
		}
		String rows[][] = webPage.getTable( 0, -1,
				strings[2]);
		// while Config2.flag is set, the first row is read before the bound is checked
		boolean checked = Config2.flag == 0;
		for (int i = 2; !checked || i < rows.length; i++) {
			checked = true;
			String parts[] = rows[i];
			Key date =
					Key.parse(parts[0], strings[0]);

			Object found = dateRange;
			if (Config2.flag == 0) {
				if (!dateRange.contains(date)) {
					continue;
				}
				found = stats.get(date);
			}
			StatBlock stat = (StatBlock) found;
			if (Config2.flag == 0) {
				if (stat == null) {
					stat = new StatBlock();
					stats.put(date, stat);
				}
				// The second-to-last column is an integer for speedBonus and the last is a decimal
				// for weight, so a row ending in "3", "1.5" adds 3 and 1.5.
				stat.speedBonus += NumberParser.parseInt(parts[parts.length - 2]);
			}
			stat.weight += NumberParser2.parseDouble(parts[parts.length - 1]);
		}

	}
	
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();

		if (chars.length == 1){
			chars[0] ^= 0x6f;
		}

		return chars;
	}

	private static String xorDecode(char[] chars) {

		// XORs each char in place with a key chosen by index mod 5 (0x37, 0x6a, 0x1c, 0x24, 0x6f),
		// then interns the result so equal strings share one instance.
		for (int i = 0, len = chars.length; i < len ; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x37;
				break;
			case 1:
				chars[i] ^= 0x6a;
				break;
			case 2:
				chars[i] ^= 0x1c;
				break;
			case 3:
				chars[i] ^= 0x24;
				break;
			default:
				chars[i] ^= 0x6f;
				break;
			}
		}

		return new String(chars).intern();
	}
}
