package app.ui;

import java.text.ParseException;

public class FeedUpdater extends BaseTask {
	private String accountId;

	public static void register() {
		ConfigRegistry.register(new FeedUpdater(strings[11], strings[10]));
	}

	private FeedUpdater(String s1, String s2) {
		super(s1);

		accountId = s2;

		setCategoryAndRules(strings[6], entries);
		beginMcStateRanged(strings[1] + accountId + strings[7], strings[5],
				strings[9]);
		addStepText(strings[1] + accountId + strings[2]);
		setVoSource(prefixes, suffixes);
		setAction(strings[1] + accountId + strings[8]);
		setSecondaryRule(1, 0, strings[4]);
		setPatternAndParse(strings[0], new short[] { 1, 1 << 1, 1 << 2,
				1 << 3, 0, 0, 1 << 10 });
		addFourBits((short) (1 << 2), (short) (1 << 1), (short) (1 << 3),
				(short) (1 << 10));
		addSetupValue(strings[3]);
	}

	@Override
	public void prepareRequest() {
		if (getSelectedName().equals(entries[1].getName())) {
			clearBits((short) (1 << 1));
			clearBits((short) (1 << 2));
		}
		super.prepareRequest();
	}

	@Override
	public boolean handleResponse(WebPage page, DateRange range) throws Exception {
		if (getSelectedName().equals(entries[1].getName())) {
			WebPage page1 = getSession().open(
					strings[1] + accountId + strings[2]);
			applyMatchingRow(range, page1);
			return true;
		} else {
			return super.handleResponse(page, range);
		}
	}

	private void applyMatchingRow(DateRange range, WebPage page)
			throws ParseException {
		String vals[][] = page.getTable(0, 0, strings[4]);
		for (int i = 2; i < vals.length - 1; i++) {
			String row[] = vals[i];
			if (range.contains(Key.parseDate(row[0], strings[12]))) {
				StatBlock dp = new StatBlock();
				dp.speedBonus += NumberParser.parse(row[row.length - 4]);
				dp.weight += NumberParser2.parse(row[row.length - 1]);
				applyStats(range, dp);
				return;
			}
		}
	}

	private static final String[] prefixes = new String[] { decodeString(toCharBuffer("")) };
	private static final String[] suffixes = new String[] { decodeString(toCharBuffer("")) };
	private static final String[] strings = {
			decodeString(toCharBuffer("")), // [0]
			decodeString(toCharBuffer("")), // [1]
			decodeString(toCharBuffer("")), // [2]
			decodeString(toCharBuffer("")), // [3]
			decodeString(toCharBuffer("")), // [4]
			decodeString(toCharBuffer("")), // [5]
			decodeString(toCharBuffer("")), // [6]
			decodeString(toCharBuffer("")), // [7]
			decodeString(toCharBuffer("")), // [8]
			decodeString(toCharBuffer("")), // [9]
			decodeString(toCharBuffer("")), // [10]
			decodeString(toCharBuffer("")), // [11]
			decodeString(toCharBuffer("")), // [12]
			decodeString(toCharBuffer("")), // [13]
			decodeString(toCharBuffer("")), // [14]
	};

	private static NameMapping[] entries = { new NameMapping("", strings[14]),
			new NameMapping("", strings[13]) };

	private static char[] toCharBuffer(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'a');
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 46;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 97;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return (new String(chars)).intern();
	}
}
