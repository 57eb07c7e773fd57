package app.ui;

public final class PathFilter extends BaseTask {
	private static final String[] labels;
	private static final String[] argNames;
	private static final String[] defaultValues;
	static {
		labels = new String[] { decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")),
				decode(toXorChars("")),
				decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")) };
		argNames = StringUtil.asArray(decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")));
		defaultValues = StringUtil.asArray("", "", decode(toXorChars("")));
	}

	public PathFilter() {
		super(labels[6]);

		setLabels(labels[5], labels[4], labels[2]);

		setKind(labels[0]);

		setArgNames(argNames, defaultValues);

		Logger.logPair(labels[1], labels[1]);

		setRange(0, -1, labels[8], labels[7]);

		setFlags(new short[] { 0, 2, 4, 8, 16, 0, 1024 });

		setNote(labels[3]);
	}

	@Override
	protected boolean accept(WebPage item, StatBlock resultBlock) throws Exception {
		if (!item.contains(marker)) {
			String[][] links = RowLimits.readTable(item);
			// the first row is skipped
			for (int i = 1; i < links.length; i++) {
				derive(resultBlock, links[i]);
			}
		}
		return true;
	}

	// single-character strings get an extra mask on top of the rotating key
	private static char[] toXorChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 98;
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
			return 121;
		case 1:
			return 107;
		case 2:
			return 84;
		case 3:
			return 40;
		default:
			return 98;
		}
	}
}
