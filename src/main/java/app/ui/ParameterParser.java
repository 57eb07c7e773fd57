/*
 * Task that sets its names, description, keys and flags in the constructor and exposes its primary
 * and secondary values as one named parameter set. fetch adds a second parser built from the
 * fetched page. parseHeaders then reads defense and speed bonuses from the first page and luck,
 * attack and weight from the second. It writes each one into the given StatBlock.
 */
package app.ui;

public final class ParameterParser extends BaseTask {
	/**
	 * Decoded at class load and read by position, so reordering entries changes which name, marker
	 * or URL each use gets.
	 */
	private static final String[] labels = {
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
	};
	private static final String[] keysPrimary = StringUtil.asArray(decodeString(prepareChars("")));
	private static final String[] keysSecondary = StringUtil.asArray(decodeString(prepareChars("")));
	
	public ParameterParser() {
		super(labels[12]);
		setNames(labels[9], labels[7], labels[5]);
		setDescription(labels[11]);
		setKeys(keysPrimary, keysSecondary);
		Logger.log(labels[10]);
		setFlags((short) 4, (short) 8, (short) 16, (short) 1024);
	}
	
	@Override
	public ParamSet[] getSections() {
		// Parameter names reuse the labels passed to setNames, each paired with its current value.
		Param[] params = {new Param(labels[7], getPrimaryValue()), new Param(labels[5], getSecondaryValue())};
		ParamSet ps = new ParamSet(labels[6], params);
		return new ParamSet[] {ps};
	}
	
	@Override
	public WebPage fetch() throws Exception {
		WebPage p = super.fetch();
		// Overwrites slot 1 of the inherited parsers array with a tree over a URL parameterized by
		// the page just fetched.
		parsers[1] = new TextTree(new ParameterizedUrl(labels[8], p));
		return p;
	}
	
	protected boolean parseHeaders(WebPage[] pages, StatBlock params) {
		String[] data = pages[0].getLines();
		// One line can match both markers and set both fields, and a later matching line
		// overwrites an earlier value.
		for (int i = 0; i < data.length; i++) {
			if (data[i].contains(labels[3])) {
				params.defenseBonus = NumberParser.parse(data[i].split("")[1]);
			}
			if (data[i].contains(labels[2])) {
				params.speedBonus = NumberParser.parse(data[i].split("")[1]);
			}
		}
		data = pages[1].getLines();
		for (int i = 0; i < data.length; i++) {
			if (data[i].contains(labels[1])) {
				params.luckBonus = NumberParser.parse(data[i].split("")[1]);
			}
			if (data[i].contains(labels[4])) {
				params.attackBonus = NumberParser.parse(data[i].split("")[1]);
			}
			if (data[i].contains(labels[0])) {
				// Weight is parsed with NumberParser2, unlike the bonuses.
				params.weight = NumberParser2.parse(data[i].split("")[1]);
			}
		}
		// Returns true even when a marker never appears, leaving that field as it was.
		return true;
	}
	
	/**
	 * A one-character input gets an extra XOR with 0x55 before the keyed pass, and longer inputs
	 * are left as they are.
	 */
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x55;
		}
		return chars;
	}
	
	// XOR-decodes an embedded string with a repeating five-value key
	private static String decodeString(char[] chars) {
		// The key cycles every five characters; for example, index 7 gives 7 % 5 = 2, so key 48.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 6;
					break;
				case 1:
					key = 114;
					break;
				case 2:
					key = 48;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 85;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
