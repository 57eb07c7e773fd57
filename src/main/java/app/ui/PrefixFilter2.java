package app.ui;

public class PrefixFilter2 extends BaseTask {
	private String prefix = strings[8];

	private static final String[] strings = { decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")) };
	private static final String[] namesA;
	private static final String[] namesB;
	private static final String[] namesC;
	private static final short[] options;
	static {
		namesA = new String[] { decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")) };
		namesB = new String[] { decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };
		namesC = new String[] { "", "", decode(toXorChars("")) };
		options = new short[] { 0, 1, 0, 0, 0, 0, 8, 0, 0, 1024 };
	}

	public PrefixFilter2() {
		super(strings[7]);

		setLabels(strings[0], strings[2], strings[12]);

		setType(strings[6]);

		addOption(strings[9]);

		addOption(strings[5]);

		setInputColumns(namesA, namesB, namesC);

		Logger.logEntry(strings[3], strings[11]);

		setSpan(0, 1, strings[4]);

		setFlagGroup(strings[10], options);

		setDescription(strings[1]);
	}

	@Override
	protected boolean readPrefix(DateRange dateRange, WebPage page) throws Exception {
		try {
			prefix = joinPrefix(page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.readPrefix(dateRange, page);
	}

	private String joinPrefix(WebPage page) {
		return StringUtil.substringBetween(page.extractText(0, 1, strings[4], 0, -1), "",
				"");
	}

	// prepends the stored prefix to the last line
	@Override
	protected String[] addPrefix(DateRange dateRange, String[] lines) {
		lines[lines.length - 1] = prefix + lines[lines.length - 1];
		return lines;
	}

	// single-character strings get an extra mask on top of the rotating key
	private static char[] toXorChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 110;
		}
		return chars;
	}

	// unmasks a string stored XOR-encoded with a five-value rotating key
	private static String decode(char[] value) {
		int length = value.length;
		for (int i = 0; i < length; i++) {
			value[i] ^= keyAt(i, 5);
		}
		return new String(value).intern();
	}

	private static int keyAt(int _index, int incr) {
		switch (_index % incr) {
		case 0:
			return 73;
		case 1:
			return 113;
		case 2:
			return 69;
		case 3:
			return 42;
		default:
			return 110;
		}
	}
}
