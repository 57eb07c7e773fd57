/*
 * Configures a BaseTask subclass entirely in its constructor. It passes label strings, three
 * header arrays, flag values, layout settings and a flag map to the inherited setters. Every
 * string is built once at class initialization by passing a literal through toCharBuffer and then
 * decodeString, so all values are fixed before any instance exists.
 */
package app.ui;

public class BaseRequestFilter extends BaseTask {
	public BaseRequestFilter() {
		super(labels[5]);
		setLabels(labels[4], labels[3], labels[1]);
		setHeaders(firstNames, secondNames, thirdNames);
		setFlags((short) 4, (short) 8, (short) 1024);
		setLayout(2, 0, labels[6]);
		setFlagMap(labels[0], new short[] { 1, 0, 8, 1024 });
		setGroup(labels[2]);
	}

	private static final String[] firstNames;
	private static final String[] secondNames;
	private static final String[] thirdNames;
	/**
	 * This must stay above the static block. Static initializers run in textual order, and
	 * thirdNames reads labels[0].
	 */
	private static final String[] labels = {decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer(""))};

	static {
		firstNames = new String[] { decodeString(toCharBuffer("")) };
		secondNames = new String[] { decodeString(toCharBuffer("")) };
		thirdNames = new String[] { labels[0] };
	}

	// Applies the single-character mask before decoding.
	private static char[] toCharBuffer(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			// Only single-character inputs get this extra mask. Longer inputs go straight to the
			// keyed loop.
			chars[0] ^= 0x2e;
		}
		return chars;
	}

	// XORs each character with a repeating five-value key.
	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 14;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 46;
					break;
			}
			// The key depends only on position. For example, index 7 gives 7 % 5 = 2, so key 33 is
			// used.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
