/*
 * Package-private task whose constructor registers decoded labels, a key/value source and a shared
 * flag array with BaseTask; createDefault only defers to the base class.
 */
package app.ui;

final class ShortProfile extends BaseTask
{
	private static final String[] pairKeys;
	private static final String[] pairValues;
	private static final String[] labels = new String[]
	{
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
	};
	/**
	 * This one array object is passed to setPatternAndParse by every instance.
	 */
	private static final short[] flagValues = new short[] { 1, 4, 8, 1024 };
	public ShortProfile()
	{
		super(labels[1]);
		beginMcStateRanged(labels[3], labels[8], labels[4]);
		// Runs after beginMcStateRanged and reuses labels[8] as the second argument of both calls.
		getMcState().setRange(labels[7], labels[8]);
		addStepValue(labels[2]);
		setVoSource(pairKeys, pairValues);
		setSecondaryRule(0, 0, labels[5]);
		setPatternAndParse(labels[0], flagValues);
		addSetupValue(labels[6]);
	}
	@Override
	protected Object createDefault()
	{
		return super.createDefault();
	}
	private static char[] stringToChars(String value)
	{
		char[] result = value.toCharArray();
		// A one-character input gets an extra XOR with 16 before the cyclic key is applied.
		if(result.length == 1) result[0] ^= 16;
		return result;
	}
	private static String decodeString(char[] result)
	{
		char[] mutableData = result;
		int i = 0, count = mutableData.length;
		for(; i < count; i++) {
			// XORs each character in place with a key chosen by its index modulo 5, then interns
			// the result.
			mutableData[i] ^= (i % 5 == 0) ? 'p' :
				(i % 5 == 1) ? '6' :
				(i % 5 == 2) ? ']' :
				(i % 5 == 3) ? 'A' : '\020';
		}
		return new String(mutableData).intern();
	}
	static {
		// Although placed last, this block runs during class initialization, so pairKeys and
		// pairValues are set before any constructor reads them.
		pairKeys = new String[] { decodeString(stringToChars("")), decodeString(stringToChars("")) };
		pairValues = new String[] { "", decodeString(stringToChars("")) };
	}

}
