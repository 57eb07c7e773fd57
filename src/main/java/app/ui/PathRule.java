/*
 * Sets up a date-ranged rule task through base-class setters, using encoded strings, name arrays
 * and a flag table. It overrides applicability to test whether the range contains the reference
 * key shifted by (0, 0, -4).
 */
package app.ui;

public class PathRule extends BaseTask
{
	private static final String strings[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), };
	private static final String namesA[] = { decode(toChars("")), };
	private static final String namesB[] = { decode(toChars("")), };
	private static final String namesC[] = { decode(toChars("")), };
	
	public PathRule()
	{
		super(strings[6]);
		
		beginMcStateRanged(strings[2], strings[5], strings[8]);
		
		addStepValue(strings[1]);
		
		setVoTriple(namesA, namesB, namesC);
		
		setRuleRange(0, 0, strings[4], strings[7]);
		
		// Only positions 0 and 6 are set; the other five stay zero.
		short[] flags = new short[7];
		flags[0] = 1;
		flags[6] = 1024;
		setPatternAndParse(strings[0], flags);
		
		addSetupValue(strings[3]);
	}
	
	@Override
	public boolean isApplicable(DateRange range)
	{
		boolean ret = range.contains(getReferenceKey().shift(0, 0, -4));
		// In mode 0, a range that contains the key returns true at once and any other range falls
		// to the base check. Other modes return the containment result unchanged.
		if(Config2.mode == 0 ? ret : true)
			return ret;
		ret = super.isApplicable(range);
		return ret;
	}

	private static char[] toChars(String s) {
		char c[] = s.toCharArray();
		if(c.length == 1)
			c[0] ^= '\03';
		return c;
	}
	
	private static String decode(char[] a) {
		for(int i = 0, len; (len = a.length) > i; i++) {
			a[i] ^= "j>YI\03".charAt(i % 5);
		}
		return new String(a).intern();
	}
}
