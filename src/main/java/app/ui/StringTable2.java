/*
 * Configures a task entirely in its constructor, passing labels, three key triples and four output
 * tokens for the bits 2, 4, 8 and 1024 to base-class setup calls. The constant arrays are built at
 * class load with the same XOR scheme as AuthHandler but a different key.
 */
package app.ui;

public class StringTable2 extends BaseTask {

	private static final String[] labels = new String[] {
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray(""))
	};
	
	private static final String[] keysA = { decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")) };
	private static final String[] keysB = { decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")) };
	private static final String[] keysC = { decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")) };
		
	public StringTable2() { 		
		super(labels[2]);
		beginMcStateRanged(labels[7], labels[5], labels[6]);
		addStepValue(labels[9]);
		setValueSourceTriple(keysA, keysB, keysC);

		// Each token pairs a bit value with a label; the other two arguments are 0 and -1 for all
		// four.
		setTokenDefs(new OutputToken[] { 
			new OutputToken((short) 2, 0, labels[1], -1),
			new OutputToken((short) 4, 0, labels[0], -1),
			new OutputToken((short) 8, 0, labels[4], -1),
			new OutputToken((short) 1024, 0, labels[8], -1)
		});
			
		addSetupValue(labels[3]);			
	}
	
	// Strings shorter than two chars get an extra XOR on their first char
	private static char[] toCharArray(String str) {
		char[] cs = str.toCharArray();

		if (cs.length == 1) {
			// decode then XORs index 0 with 90, so a single char ends up XOR-ed with 0x37 ^ 90 =
			// 0x6D.
			cs[0] ^= 0x37;
		}
		
		return cs;
	}

	// XORs every char in place with a repeating five-value key
	private static String decode(char[] encoded) {
		for (int i = 0, len = encoded.length; i < len; i++) {
			char c = encoded[i];
			
			// The key repeats every five chars, e.g. index 8 uses i % 5 = 3, so XOR 2.
			switch (i % 5) {
			case 0:
				c ^= 90;
				break;
			case 1:
				c ^= 64;
				break;
			case 2:
				c ^= 67;
				break;
			case 3:
				c ^= 2;
				break;
			default:
				c ^= 55;
			}
			
			encoded[i] = c;
		}
		return new String(encoded).intern();
	}
	
}
