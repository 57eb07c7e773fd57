package app.ui;

public class ProxyRule extends BaseTask
{
	private static final String strings[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), };
	private static final short flagsSet[] = { 1, 4, 8, 0, 0, 0, 0, 0, 0, 1024, };
	private static final short flagsAlt[] = { 0, 4, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1024, 1024, };
	
	private static final String argsA[] = { decode(toChars("")), decode(toChars("")), };
	private static final String argsB[] = { "", decode(toChars("")), };
	
	public static final void registerRules()
	{
		ConfigRegistry.register(new ProxyRule(strings[2], strings[3]));
		ConfigRegistry.register(new ProxyRule(strings[5], strings[4]));
	}
	
	public ProxyRule(String name, String pattern)
	{
		super(name);
		beginMcStateRanged(pattern, strings[9], strings[6]);
		
		setVoSource(argsA, argsB);
		
		setSecondaryRule(0, 0, strings[7]);
		
		secondaryRule.setOffset(-1);
		parseTokens(name.equals(strings[5]) ? flagsAlt : flagsSet);
		setPattern(strings[0]);
		addSetupValue(strings[8]);
	}
	
	@Override
	protected boolean matches(DateRange range, WebPage page) throws Exception
	{
		if(Config2.mode == 0 && getName().equals(strings[2]))
		{
			return super.matches(range, page);
		}
		String rows[][] = secondaryRule.readRows(page);
		if(rows != null)
		{
			try {
				return matchRows(range, rows);
			} catch(Exception e) {
				if(extraText == null)
					throw e;
				boolean hasField = page.contains(extraText);
				if(Config2.mode != 0)
					return hasField;
				if(!hasField)
					throw e;
			}
		}
		return false;
	}

	@Override
	protected boolean matchRows(DateRange range, String rows[][]) throws Exception
	{
		int mode = Config2.mode; 
		Key dateKey;
		int startIndex = getName().equals(strings[2]) ? 1 : 0;
		if(mode == 0)
		{
			if(startIndex != 0)
				return super.matchRows(range, rows);
			startIndex = secondaryRule.firstRow(rows.length);
		}
		int endIndex = secondaryRule.lastRow(rows.length);
		// outside mode 0 the first row is taken before the bound is checked
		boolean checkBound = mode == 0;
		for(int index = startIndex; ; index++)
		{
			if(checkBound && index >= endIndex)
				return true;
			checkBound = true;
			String values[] = rows[index];
			if(mode == 0 && values == null)
				continue;
			if(values.length > minColumns)
			{
				dateKey = Key.parse(values[0] + strings[1] + range.start.year, strings[0]);
				if(range.contains(dateKey))
				{
					StatBlock sb = new StatBlock();
					applyTokens(sb, values);
					store(dateKey, sb);
				}
			}
		}
	}
	
	@Override
	protected String[] rewriteRow(DateRange range, String[] row)
	{
		if(Config2.mode == 0 && !getName().equals(strings[5])) {
			row[0] += strings[1] + range.start.year;
			return row;
		}
		return super.rewriteRow(range, row);
	}
	
	private static char[] toChars(String s) {
		char c[] = s.toCharArray();
		if(c.length == 1)
			c[0] ^= 'w';
		return c;
	}
	
	private static String decode(char[] a) {
		for(int i = 0, len; (len = a.length) > i; i++) {
			a[i] ^= "]\u007f[\u000ew".charAt(i % 5);
		}
		return new String(a).intern();
	}

}
