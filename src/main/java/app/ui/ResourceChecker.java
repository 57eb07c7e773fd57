/*
 * Task that sets up its form, category, parameters, table and field from text arrays built the
 * same way as in the other tasks. runCheck then fetches one month in two halves. The first request
 * runs from lastDate.start through the 15th of that month. The second runs from the 16th to the
 * month end and is made only when the 16th is before getCutoff(). Each page goes to processPage
 * with its range, and is logged first through ZonedItem.logStep when DebugFlags.enabled is set.
 * Endpoint.skipChecks suppresses all processing, but the first fetch still happens.
 */
package app.ui;

public class ResourceChecker extends BaseTask
{
	// constants
	private static final String[] noArgs = { "", "" };
	/**
	 * These parameter names go with noArgs both to setParameters and to every fetchPage call.
	 */
	private static final String[] names = new String[]{ decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")) };
	private static final short[] fieldFlags = new short[]{};
	
	// static text array
	private static final String[] texts = new String[]{
decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor(""))};

	// constructors
	public ResourceChecker()
	{
		super(texts[6]);
		
		// Search form
		setForm(texts[5],
		  texts[7],
		  texts[4]);

		setCategory(texts[3]);
		setParameters(noArgs, names);
		
		// First record
		addTable(0, 0, texts[1]);
		
		// Other records
		addField(texts[0], fieldFlags);
		setReference(texts[2]);
	}

	// methods
	@Override
	public boolean runCheck(WebPage page, DateRange lastDate)  
	throws Exception
	{
		// begin
		boolean skip = Endpoint.skipChecks;
		Logger.begin();
		
		// Collect main listing
		DateRange range = new DateRange(lastDate.start, Key.create(lastDate.start.year, lastDate.start.month, 15));
		// Both requests use only sources[0], with the same noArgs and names.
		WebPage result = fetchPage(sources[0], range, noArgs, null, names);

		// Execute
		boolean passed = DebugFlags.enabled;
		if (!skip)
		{
			// log results
			if (passed)
			{
				ZonedItem.logStep(result, this, texts[9]);
			}
			
			// begin the next range segment
			processPage(range, result);
		}
		
		// second half of the range
		range = new DateRange(Key.create(lastDate.start.year, lastDate.start.month, 16), lastDate.start.monthEnd());
		
		// if requires an update
		passed = range.start.isBefore(getCutoff());
		if (!skip)
		{
			if (passed)
			{
				// make the request
				result = fetchPage(sources[0], range, noArgs, null, names);
	
				// Execute
				boolean logging = DebugFlags.enabled;
				if (!skip)
				{
					// log results
					if (logging)
					{
						ZonedItem.logStep(result, this, texts[8]);
					}
					
					processPage(range, result);
				}
			}
			
			// When skipChecks is off, the method reports true whether or not the second half was
			// requested.
			passed = true;
		}

		return passed;
	}

	// static text decoding
	private static char[] toCharArrayXor(String text)
	{
		char[] result = text.toCharArray();
		if (result.length == 1) result[0] = (char)(result[0] ^ 0x4F);
		return result;
	}
	
	private static String decodeString(char[] text)
	{
		char[] result = text;
		int max = result.length;
		for (int i = 0; max > i; i++)
			result[i] = (char)(result[i] ^ xorKey(i % 5));
		return new String(result).intern();
	}

	private static int xorKey(int index)
	{
		switch (index)
		{
			case 0:
				return 65;
			case 1:
				return 105;
			case 2:
				return 10;
			case 3:
				return 116;
			default:
				return 79;
		}
	}
}
