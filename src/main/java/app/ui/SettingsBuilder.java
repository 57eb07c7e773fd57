/*
 * Only configures a BaseTask: the constructor hands decoded labels and three three-element string
 * groups to the base setup calls, and no request handling is overridden here.
 */
package app.ui;

public final class SettingsBuilder extends BaseTask
{
	private static final String[] firstGroup;
	private static final String[] secondGroup;
	private static final String[] thirdGroup;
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
	static {
		// These groups are built in the static block, which runs after labels is filled because it
		// comes later in the class.
		firstGroup = StringUtil.asArray(decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")));
		secondGroup = StringUtil.asArray(decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")));
		thirdGroup = StringUtil.asArray(decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")));
	}
	public SettingsBuilder()
	{
		super(labels[2]);
		beginMcStateRanged(labels[4], labels[8], labels[1]);
		setVoTriple(firstGroup, secondGroup, thirdGroup);
		Logger.log(labels[6], labels[7]);
		setSecondaryRule(1, 0, labels[0]);
		setPatternAndParse(labels[3], new short[] { 1, 2, 0, 8, 16, 1024, 0 });
		addSetupValue(labels[5]);
	}
	private static char[] stringToChars(String value)
	{
		char[] result = value.toCharArray();
		// One-character inputs get an extra XOR with 113 before decodeString applies its own key.
		if(result.length == 1) result[0] ^= 113;
		return result;
	}
	private static String decodeString(char[] result)
	{
		char[] mutableData = result;
		int i = 0, count = mutableData.length;
		for(; i < count; i++) {
			// Each character is XORed in place with a five-value key picked by index modulo 5, and
			// XORing twice with the same key restores the input.
			mutableData[i] ^= (i % 5 == 0) ? (char)23 :
				(i % 5 == 1) ? (char)63 :
				(i % 5 == 2) ? (char)74 :
				(i % 5 == 3) ? (char)116 : (char)113;
		}
		return new String(mutableData).intern();
	}
}
