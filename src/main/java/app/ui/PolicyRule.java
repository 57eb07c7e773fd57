/*
 * Sets up a BaseTask subclass entirely in its constructor, using label strings, three key arrays
 * and a flag table, and overrides two hooks: date filtering and per-row field normalisation. Every
 * string is built when the class loads, by passing a literal through toCharArray and then
 * decodeChars. isAllowed may try a date match before deferring to the superclass. normalizeFields
 * edits the results row in place and then hands it to the superclass.
 */
package app.ui;

public class PolicyRule extends BaseTask {
	private static final String[] labels = {
		decodeChars(toCharArray("")),
		("" + decodeChars(toCharArray(""))).intern(),
		("" + decodeChars(toCharArray(""))).intern(),		
		("" + decodeChars(toCharArray("")
				)).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		};
	
	/**
	 * Eight slots. The static block sets only indices 1, 4, 6 and 7 (to 1, 1024, 8 and 128), so
	 * the rest stay 0. The array goes to setFlags together with labels[11].
	 */
	private static final short[] flags = new short[8];
	static {
		flags[1] = 1;
		flags[4] = 1024;
		flags[6] = 8;
		flags[7] = 128;
	}
	
	private static final String[] keysA = {
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		};
	
	private static final String[] keysB = {
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		};
	
	private static final String[] keysC = {
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		("" + decodeChars(toCharArray(""
				))).intern(),
		};
	
	public PolicyRule() {
		super(labels[5]);
		setInfo(labels[9], labels[8], labels[4]);
		setGroup(labels[10]);
		setFieldKeys(keysA, keysB, keysC);
		setCell(0, 0, labels[7]);
		setFlags(labels[11], flags);
		setSourceName(labels[6]);
	}
	
	@Override
	public boolean isAllowed(DateRange range) {
		// Only when the range's lower bounds match this task is RecordUtils.matchesDate tried; if
		// it returns true, super.isAllowed is skipped. In every other case the superclass decides
		// alone.
		if (range.matchesBoundsBelow(this))
			return RecordUtils.matchesDate(this, range) || super.isAllowed(range);
		return super.isAllowed(range);
	}

	@Override
	protected String[] normalizeFields(DateRange range, String[] results) {
		// Keeps only the text before the first space, so "12 x" becomes "12". An empty cell splits
		// to [""], so index 0 still exists. The row must have at least eight slots, or writing
		// index 7 throws.
		results[1] = results[1].split(" ")[0];
		results[7] = "";
		results[6] = "";
		// Compares trimmed values. results[0] must equal labels[3] exactly. results[2] is compared
		// exactly with labels[2], but with case ignored against labels[0] and labels[1].
		if (results[0].trim().equals(labels[3]))
			if (results[2].trim().equals(labels[2]) || results[2].trim().equalsIgnoreCase(labels[0]))
				results[6] = "";
			else if (results[2].trim().equalsIgnoreCase(labels[1]))
				results[7] = "";
		return super.normalizeFields(range, results);
	}
	
	/**
	 * Applies an extra XOR with 24 only to a single-character input; longer or empty inputs come
	 * back unchanged.
	 */
	private static char[] toCharArray(String string) {
      char[] cs = string.toCharArray();
      if (cs.length == 1)
   cs[0] ^= 24;
      return cs;
    }
    
    // reverses the XOR applied to the string literals
    private static String decodeChars(char[] cs) {
      // The key cycles through 61, 91, 125, 19 and 24 by index modulo 5, so index 7 uses 7 % 5 =
      // 2, which is 125. The result is interned, so equal decoded labels share one instance.
      int i = cs.length;
      for (int index = 0; index < i; index++) {
   int key;
   switch (index % 5) {
   case 0:
       key = 61;
       break;
   case 1:
       key = 91;
       break;
   case 2:
       key = 125;
       break;
   case 3:
       key = 19;
       break;
   default:
       key = 24;
       break;
   }
   cs[index] ^= key;
      }
      return new String(cs).intern();
    }
}
