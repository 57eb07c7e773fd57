package app.ui;

public class DateFilter extends BaseTask {
	public static final void register() {
		ConfigRegistry.register(new DateFilter());
	}

	private static final String[] strings = { decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")) };
	private static final String[] fieldsA;
	private static final String[] fieldsB;
	private static final String[] fieldsC;
	private static final short[] flags;
	static {
		fieldsA = new String[] { decode(toXorChars("")), decode(toXorChars("")),
				decode(toXorChars("")) };
		fieldsB = new String[] { decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")) };
		fieldsC = new String[] { "", "", decode(toXorChars("")) };
		flags = new short[] { 0, 2, 4, 8, 16, 64, 128, 0, 1024 };
	}

	protected DateFilter() {
		super(strings[5]);

		setLabels(strings[1], strings[0], strings[3]);

		setArgColumns(fieldsA, fieldsB, fieldsC);

		Logger.log(strings[6]);

		setIndex(0, strings[2]);

		setFlags(flags);

		setDescription(strings[4]);
	}

	// ranges starting before 2010-01-01 are never excluded
	@Override
	public boolean isExcluded(DateRange dateRange) {
		if (dateRange.start.isBefore(Key.of(2010, 1, 1))) {
			return false;
		}
		return super.isExcluded(dateRange);
	}

	// ranges starting before 2010-01-01 are left untouched
	@Override
	public void skipOld(DateRange dateRange) {
		if (dateRange.start.isBefore(Key.of(2010, 1, 1))) {
			return;
		}
		super.skipOld(dateRange);
	}

	// single-character strings get an extra mask on top of the rotating key
	private static char[] toXorChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 83;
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
			return 26;
		case 1:
			return 92;
		case 2:
			return 101;
		case 3:
			return 123;
		default:
			return 83;
		}
	}
}
