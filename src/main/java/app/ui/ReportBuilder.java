/*
 * Loads a remote page and turns its rows into per-date statistics. The constructor hands names,
 * patterns, range and flags to BaseTask. buildReport fetches the page, and parseRows reads the
 * rows of its body, summing counts and weights into one StatBlock per date inside the requested
 * DateRange before passing the map to applyResults. Every text constant comes from stringTable,
 * which the static block fills through toCharArray and xorDecode.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class ReportBuilder extends BaseTask
{
	private static final String[] stringTable;
	static
	{
		stringTable = new String[]{
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
			xorDecode(toCharArray("")),
		};
	}
	
	
	/**
	 * Depends on stringTable being built first; static initializers run in textual order, so
	 * moving this above the static block would index a null array.
	 */
	private static final String[] labels = new String[]{ stringTable[10] };
	private static final String[] prefixes = new String[]{ xorDecode(toCharArray(""))  };
	private static final String[] suffixes = new String[]{ xorDecode(toCharArray(""))};
	private static final short[] flags = { 1,2,4,8,0,16,0,32,0,0,0,0,0,0,0, 1024 };
	
	public ReportBuilder()
	{
		super(stringTable[18]);
		setInfo(stringTable[22], stringTable[19], stringTable[17], stringTable[16]);
		setPatterns(prefixes, suffixes, labels);
		Logger.log(stringTable[21]);
		setRange(-1, 0, stringTable[15]);
		setFlags(stringTable[0], flags);
		setOptions((short)2, (short)4, (short)8, (short)16, (short)32, (short)1024);
		setDescription(stringTable[20]);
	}

	@Override
	public WebPage buildReport() throws Exception
	{
		WebPage chartMaker;
        String dataFile0;
        TextTree validator;

        this.prepare();
        // The cookie value is stored as a parameter and also appended to the base address in
        // stringTable[12] to form the address loaded below.
        dataFile0 = this.getClient().getCookieValue(stringTable[14]);
        this.putParam(stringTable[11], dataFile0);

        RecordUtils.pause();

        chartMaker = this.getClient().load(new StringBuilder(stringTable[12]).append(dataFile0).toString());

        // When Endpoint.skipChecks is set, the page is returned without running form.execute, so
        // parsers[0] keeps whatever it held before.
        if (!Endpoint.skipChecks) {
            if (DebugFlags.enabled)
                ZonedItem.logStep(chartMaker, this, stringTable[13]);
            validator = form.execute(chartMaker, this);
            parsers[0] = validator;
        }

        return chartMaker;
	}

	@Override
	protected boolean parseRows(final DateRange runner, final WebPage proxy) throws Exception
	{
		final boolean canParse;
        String dataFile4;
        int eventLabel;
        boolean multiplier;
        Key evtDate;
        String mob;
        double processor;
        double cardValue;
        Map<Key, StatBlock> map;
        JsonReader eventItem;
        StatBlock dataPackage;
        String regionCode;

        map = new HashMap<>();
        canParse = Endpoint.skipChecks;

        {
            dataFile4 = proxy.getBody();
            // Drops everything up to and including the first stringTable[7] marker, so Document
            // receives only the row data.
            dataFile4 = dataFile4.substring(dataFile4.indexOf(stringTable[7]) + stringTable[7].length(), dataFile4.lastIndexOf("") + 1);
            Document plot2D = new Document(dataFile4);

            eventLabel = 0;

            // with checks skipped, the first row is read before the bounds check
            for (multiplier = canParse ? true : false; (multiplier ? 1 : 0) != 0 || ( (eventLabel) < plot2D.size() );
                    eventLabel++, multiplier = false)
            {
                eventItem = plot2D.get(eventLabel);

                mob = eventItem.getString(stringTable[8]);
                // A date is tried against the stringTable[10] pattern first, then against
                // stringTable[0]; if the second parse also fails, the ParseException leaves
                // parseRows.
                try {
                    evtDate = Key.parse(mob, stringTable[10]);
                } catch (ParseException parseException) {
                    evtDate = Key.parse(mob, stringTable[0]);
                }

                dataPackage = new StatBlock();

                // Only when checks are not skipped are rows filtered by the range and counted into
                // the per-date block. With checks skipped, each row gets a fresh StatBlock that
                // never enters the map.
                if (canParse || runner.contains(evtDate)) {
                    if (!canParse) {
                        // getOrCreate returns the block already stored for this date or a new one,
                        // so rows that share a date sum into one entry.
                        dataPackage = app.ui.CacheLookup.getOrCreate(map, evtDate);
                        dataPackage.attackBonus += eventItem.getCount(stringTable[6]);
                        dataPackage.defenseBonus += eventItem.getCount(stringTable[4]);
                        dataPackage.speedBonus += eventItem.getCount(stringTable[1]);
                        dataPackage.luckBonus += eventItem.getCount(stringTable[9]);
                        dataPackage.healthBonus += eventItem.getCount(stringTable[3]);
                    }

                    processor = eventItem.getDouble(stringTable[2]);
                    cardValue = processor;
                    // The value is turned back into text with the stringTable[5] suffix before
                    // NumberParser2 reads it; 2.5 becomes "2.5" followed by that suffix.
                    regionCode = new StringBuilder(String.valueOf(cardValue)).append(stringTable[5]).toString();
                    dataPackage.weight += NumberParser2.parse(regionCode);
                }

            }
        }

        // applyResults receives the range and the filled map, and the method then always reports
        // success.
        applyResults(runner, map);
        return true;
	}
	
	
	/**
	 * Flips a one-character input against 'A'; empty or longer inputs pass through unchanged.
	 */
	private static char[] toCharArray(final String x)
	{
        final char[] chars = x.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 'A';
        return chars;
    }
    /**
     * XORs each char in place with a five-char key that repeats by position, so index 6 uses 'U',
     * and returns the interned result.
     */
    private static String xorDecode(final char[] chars)
    {
        for (int i = 0, length = chars.length; i < length; ++i) {
            chars[i] ^= new int[] { 'K', 'U', 'c', '7', 'A' }[i % 5];
        }
        return new String(chars).intern();
    }
}
