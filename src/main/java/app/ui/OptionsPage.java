/*
 * Configures a BaseTask page entirely in its constructor, using string tables built once in a
 * static initializer. Every label comes from passing a literal through toXorChars and then
 * decrypt. The constructor picks entries by fixed index for the super title, the captions, the
 * alternate title, the value source and three output tokens. The class keeps no instance state of
 * its own.
 */
package app.ui;

public final class OptionsPage extends BaseTask {
	private static final String[] optionLabels;
	private static final String[] sectionKeys;
	private static final String[] sectionValues;
	static {
		optionLabels = new String[]{
			OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars(""))
		};
		sectionKeys = StringUtil.asArray(OptionsPage.decrypt(OptionsPage.toXorChars("")),
			OptionsPage.decrypt(OptionsPage.toXorChars("")));
		sectionValues = StringUtil.asArray(OptionsPage.decrypt(OptionsPage.toXorChars("")),"");
	}
	public OptionsPage() {
		super(OptionsPage.optionLabels[1]);
		// Captions take indices 5, 3 and 4 in that order, so reordering optionLabels changes which
		// text lands in each caption slot.
		setCaptions(OptionsPage.optionLabels[5],OptionsPage.optionLabels[3],OptionsPage.optionLabels[4]);
		setAltTitle(OptionsPage.optionLabels[0]);
		setVoSource(OptionsPage.sectionKeys,OptionsPage.sectionValues);
		// The three tokens use codes 4, 8 and 1024, each a distinct single bit, with labels from
		// indices 6, 2 and 7.
		setTokenDefs(new OutputToken[] {new OutputToken((short)4,0,OptionsPage.optionLabels[6],-1),
															 new OutputToken((short)8,0,OptionsPage.optionLabels[2],-1),
															new OutputToken((short)1024,0,OptionsPage.optionLabels[7],-1)});
	}

	private static char[] toXorChars(String s) {
		char[] result = s.toCharArray();
		// Only a one-character input gets this extra XOR with 88. Because decrypt then XORs
		// position 0 with 3, such a character changes by 88 ^ 3 = 91 overall, while longer inputs
		// are left to decrypt alone.
		if (result.length == 1)
			result[0] = (char)(result[0] ^ 88);
		return result;
	}
	// XOR-decodes an encoded string constant
	private static String decrypt(char[] input) {
		// Position i uses key value 3, 120, 41, 61 or 88 for i mod 5 of 0 to 4; for example, index
		// 7 uses 41. The input array is overwritten.
		int length = input.length;
		for (int i = 0;i < length;i++) {
			char result = input[i];
			switch (i % 5) {
				case 0:
					result = (char)(result ^ 3);
					break;
				case 1:
					result = (char)(result ^ 120);
					break;
				case 2:
					result = (char)(result ^ 41);
					break;
				case 3:
					result = (char)(result ^ 61);
					break;
				default:
					result = (char)(result ^ 88);
			}
			input[i] = result;
		}
		return new String(input).intern();
	}
}
