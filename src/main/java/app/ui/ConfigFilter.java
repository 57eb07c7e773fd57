package app.ui;

public final class ConfigFilter extends BaseTask {
	private short[] sizes;
	private static final String[] hosts;
	private static final String[] ports;
	private static final String[] paths;
	private static final String[] keys = { decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")) };
	static {
		hosts = StringUtil.split(decode(toXorChars("")));
		ports = StringUtil.split(decode(toXorChars("")));
		paths = StringUtil.split(decode(toXorChars("")));
	}

	public ConfigFilter() {
		super(keys[4]);

		sizes = new short[10];
		sizes[0] = 1;
		sizes[4] = 2;
		sizes[5] = 4;
		sizes[7] = 8;
		sizes[8] = 1024;

		setLabels(keys[7], keys[0], keys[2]);

		setSource(keys[9]);

		setOutputColumns(hosts, ports, paths);

		Logger.logEntry(keys[6], keys[5]);
		Logger.logNote(keys[11]);

		setRange(0, -1, keys[12], keys[10]);

		setFlagGroup(keys[3], sizes);

		setFlags((short) 2, (short) 4, (short) 8, (short) 0x0400);

		setDescription(keys[8]);
	}

	@Override
	public ParamSet[] createRules() throws Exception {
		return new ParamSet[] { new ParamSet(groupKey), new ParamSet(groupKey, new Param[] {
				new Param(keys[0], getPrimaryValue()), new Param(keys[2], getSecondaryValue()), new Param(keys[1], "") }) };
	}

	// single-character strings get an extra mask on top of the rotating key
	private static char[] toXorChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 109;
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
			return 55;
		case 1:
			return 123;
		case 2:
			return 108;
		case 3:
			return 15;
		default:
			return 109;
		}
	}
}
