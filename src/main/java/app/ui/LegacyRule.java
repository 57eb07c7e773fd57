/*
 * Sets up a date-ranged rule task by feeding encoded strings, three parallel name arrays, a flag
 * table and a handler bound to this instance into base-class setters. It also overrides when a
 * range applies and what request parameters are built.
 */
package app.ui;

public class LegacyRule extends BaseTask
{
	private static final String strings[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), };
	private static final String namesA[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")), };
	private static final String namesB[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")), };
	private static final String namesC[] = { "", "", decode(toChars("")), };
	private static final short[] flags;
	static {
		// Only the four assigned slots carry values; slots 1, 4, 5 and 7 stay zero.
		short[] a = new short[8]; a[0] = 1; a[2] = 2; a[3] = 4; a[6] = 1024; 
		flags = a;
	}
	
	public LegacyRule()
	{
		super(strings[6]);
		
		beginMcStateRanged(strings[11], strings[5], strings[3]);
		
		setHandler(new HeaderApplier(this));
		
		setVoTriple(namesA, namesB, namesC);
		
		addStepText(strings[10]);
		
		setRuleRange(-1, 0, strings[8], strings[4]);
		
		setPatternAndParse(strings[7], flags);
		
		addExtraValue(strings[9]);
	}
	
	@Override
	public boolean isApplicable(DateRange range)
	{
		// In mode 0, a range starting before the fixed cutoff is rejected and any other range goes
		// to the base check. In other modes, exactly the ranges starting before the cutoff are
		// accepted.
		boolean ret = range.start.isBefore(Key.of(2006,1,1));
		if(Config2.mode == 0)
		{
			if(ret)
				return false;
			ret = super.isApplicable(range);
		}
		return ret;
	}
	
	@Override
	public ParamSet[] buildParams() throws Exception
	{
		// The first set joins two encoded fragments with the primary and secondary arguments; the
		// second set is fixed text.
		return new ParamSet[] {
			new ParamSet(strings[0] + getPrimaryArg() + strings[1] + getSecondaryArg()),
			new ParamSet(strings[2]),
		};
	}
	
	private static char[] toChars(String s) {
		char c[] = s.toCharArray();
		if(c.length == 1)
			c[0] ^= '.';
		return c;
	}
	
	/**
	 * XORs each char with a repeating five-char key and interns the result; toChars first flips
	 * single-char input.
	 */
	private static String decode(char[] a) {
		for(int i = 0, len; (len = a.length) > i; i++) {
			a[i] ^= "[3:a.".charAt(i % 5);
		}
		return new String(a).intern();
	}
}
