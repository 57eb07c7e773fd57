/*
 * Builds three protected name arrays once, during static initialization, passing each entry
 * through toChars and then decode. initialize() has an empty body, so calling it only makes the
 * class load and run those initializers.
 */
package app.ui;

public abstract class StringConstants {

	protected static final String[] primaryNames = StringUtil.asArray(decode(toChars("")), decode(toChars("")), decode(toChars("")));
	protected static final String[] secondaryNames = StringUtil.asArray(decode(toChars("")), decode(toChars("")), decode(toChars("")));
	protected static final String[] tertiaryNames = StringUtil.asArray(decode(toChars("")), decode(toChars("")), decode(toChars("")));

	public static final void initialize() {}

	/**
	 * Only a one-character seed is changed, by XOR with 108.
	 */
	private static char[] toChars(String seed) {
		char[] data = seed.toCharArray();
		if (data.length == 1) data[0] ^= (108);
		return data;
	}

	/**
	 * XORs in place with a five-position repeating key, then interns the result.
	 */
	private static String decode(char[] data) {
		for (int x = 0, y = data.length; x < y; x++) data[x] ^= (x % 5 == 0 ? 3 : x % 5 == 1 ? 9 : x % 5 == 2 ? 114 : x % 5 == 3 ? 10 : 108);
		return new String(data).intern();
	}
}
