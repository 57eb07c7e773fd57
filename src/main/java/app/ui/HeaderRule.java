package app.ui;

public class HeaderRule extends BaseTask
{
	private static final String strings[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), };
	private static final String namesA[] = { decode(toChars("")), };
	private static final String namesB[] = { decode(toChars("")), };
	private static final String namesC[] = { decode(toChars("")), };
	private static final OutputToken entries[];
	
	static {
		entries = new OutputToken[] {
			new OutputToken((short) 2, 1, strings[5], 3),
			new OutputToken((short) 1024, 1, strings[6], 3),
 };
	}
	
	public HeaderRule()
	{
		super(strings[4]);
		
		beginMcStateRanged(strings[0], strings[3], strings[2]);
		
		setValueSourceTriple(namesA, namesB, namesC);
		
		setTokenDefs(entries);
		
		addSetupValue(strings[1]);
	}
	
	private static char[] toChars(String s) {
		char c[] = s.toCharArray();
		if(c.length == 1)
			c[0] ^= '+';
		return c;
	}
	
	private static String decode(char[] a) {
		for(int i = 0, len; (len = a.length) > i; i++) {
			a[i] ^= "\u001ba\u0006|+".charAt(i % 5);
		}
		return new String(a).intern();
	}
}
