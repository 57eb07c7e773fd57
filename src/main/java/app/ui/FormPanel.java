/*
 * Configures a BaseTask entirely in its constructor. It passes a fixed name to the superclass,
 * then sets a range, value sources, a log message, a primary rule, a token table and setup text.
 * All strings come from static tables that are built once at class load through toCharArray and
 * xorDecode.
 */
package app.ui;

public class FormPanel extends BaseTask {
	private static final String[] keysA;
	static {
		keysA = new String[] { xorDecode(toCharArray("")) };
	}
	private static final String[] keysB;
	static {
		keysB = new String[] { xorDecode(toCharArray("")) };
	}
	private static final String[] keysC;
	static {
		keysC = new String[] { xorDecode(toCharArray("")) };
	}

	private static final String[] labels;
	static {
		// The slots are filled out of index order, and all seven are set before the array is
		// published to labels.
		String[] tmp = new String[7];
		tmp[1] = xorDecode(toCharArray(""));
		tmp[4] = xorDecode(toCharArray(""));
		tmp[0] = xorDecode(toCharArray(""));
		tmp[2] = xorDecode(toCharArray(""));
		tmp[3] = xorDecode(toCharArray(""));
		tmp[6] = xorDecode(toCharArray(""));
		tmp[5] = xorDecode(toCharArray(""));
		labels = tmp;
	}

	public FormPanel() {
		super(labels[4]);

		setRange(labels[0], labels[3], labels[5]);

		setValueSourceTriple(keysA, keysB, keysC);

		Logger.log(labels[6]);

		// Set up the basic panel.
		setPrimaryRuleIndexed(-1, 0, labels[2], -1);
		parseTokens(new short[] {(short) 0x0, (short) 0x0, (short) 0x8, (short) 0x0, (short) 0x0, (short) 0x0, (short) 0x0, (short) 0x0, (short) 0x400});
		addTwoBits((short) 8, (short) 1024);
		addSetupText(labels[1]);
	}
	/**
	 * Only single-character input gets an extra XOR on its one character before xorDecode runs;
	 * empty or longer input passes through unchanged.
	 */
	private static char[] toCharArray(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x28;
		return chars;
	}
	/**
	 * Each character is XORed with a key chosen by its position modulo five, so index 5 reuses
	 * index 0's key. The array is changed in place and the result is interned.
	 */
	private static String xorDecode(char[] cs) {
		for (int i = 0, n = cs.length; i < n; i++) {
			char c = cs[i];
			int key;
			switch (i % 5) {
				case 0: key = 0x60; break;
				case 1: key = 0x0f; break;
				case 2: key = 0x1c; break;
				case 3: key = 0x20; break;
				default: key = 0x28; break;
			}
			cs[i] = (char)(c ^ key);
		}
		return new String(cs).intern();
	}
}
