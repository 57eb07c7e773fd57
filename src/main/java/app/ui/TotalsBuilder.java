/*
 * Drives a web source through a chain of requests, then fetches a report for a date range and sums
 * its amounts per day. openSource loads a start page, submits host and port, takes an id from the
 * response body, then loads and submits a page for that id. It stores the id in parsers[0] and as
 * a parameter. process reads the id back, sends it with the range's dates, and passes the gathered
 * response to accumulate, which turns table rows into per-date StatBlock totals. Setting
 * Endpoint.skipChecks bypasses many of the checks, logging and intermediate requests.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class TotalsBuilder extends BaseTask
{
    private static final String[] PARAM_NAMES;
    private static final String[] PARAM_VALUES;
    private static final String[] keys;
    private static final String[] STRINGS = { decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")) };

    static
    {
        PARAM_NAMES = new String[] { decode(prepare("")) };
        PARAM_VALUES = new String[] { decode(prepare("")) };
        keys = new String[] { decode(prepare("")) };
    }

    public TotalsBuilder()
    {
        // keys[0], registered here, is also the pattern that process uses to format dates and
        // accumulate uses to parse them.
        super(STRINGS[10]);
        beginLcState();
        setVoTriple(PARAM_NAMES, PARAM_VALUES, keys);
        addParam(STRINGS[9], "");
        addBits((short) 1024);
        addSetupText(STRINGS[8]);
    }

    @Override
    public WebPage openSource() throws Exception
    {
        // The first page loaded is the same constant that getRequirements returns as its only
        // requirement set.
        WebPage response = session().load(STRINGS[19]);
        if (!Endpoint.skipChecks)
        {
            if (DebugFlags.enabled)
                ZonedItem.logStep(response, this, STRINGS[13]);
            // Error bodies on HTTP 500 are turned on only for this submit and turned off again
            // after it.
            session().setErrorBodyOn500(true);
            response = session().submit(STRINGS[15],
                    new Param[] { new Param(STRINGS[6], STRINGS[11] + getHost() + STRINGS[14] + getPort() + STRINGS[12]) });
        }
        if (DebugFlags.enabled)
            ZonedItem.logStep(response, this, STRINGS[22]);
        session().setErrorBodyOn500(false);

        String dealerId = StringUtil.substringBetween(response.getBody(), STRINGS[21], "");
        // With checks on, a null or empty id stops the task with a RuntimeException before the id
        // is appended to the next address.
        if (!Endpoint.skipChecks)
        {
            if (dealerId == null || dealerId.length() == 0)
                throw new RuntimeException(STRINGS[18]);

            response = session().load(STRINGS[17] + dealerId);
        }

        if (!Endpoint.skipChecks)
        {
            if (DebugFlags.enabled)
                ZonedItem.logStep(response, this, STRINGS[20]);
            // The loaded id page is submitted as a form, and that response is what form.execute
            // works on.
            response = session().submit(STRINGS[23], response);
        }
        if (DebugFlags.enabled)
            ZonedItem.logStep(response, this, STRINGS[16]);

        parsers[0] = form.execute(response, this);
        // The id goes into parsers[0] and into the parameters under STRINGS[4], which process
        // reads through lookup. openSource therefore has to run before process.
        parsers[0].put(STRINGS[4], dealerId);
        putParam(STRINGS[4], dealerId);
        return response;
    }

    @Override
    public boolean process(WebPage source, DateRange range) throws Exception
    {
        session().setErrorBodyOn500(true);
        // The request carries the stored id plus the range's start and end dates, each formatted
        // with keys[0].
        WebPage response = session().submit(STRINGS[2],
                new Param[] { new Param(STRINGS[6], STRINGS[5] + lookup(STRINGS[4]) + STRINGS[1] + range.start.format(keys[0]) + STRINGS[3] + range.end.format(keys[0]) + STRINGS[0]) });
        if (!Endpoint.skipChecks)
        {
            if (DebugFlags.enabled)
                ZonedItem.logStep(response, this, STRINGS[7]);
            session().setErrorBodyOn500(false);
            Logger.close();
        }

        // With checks on, the result is accumulate's, which is always true. With skipChecks set,
        // the method returns DebugFlags.enabled instead.
        response = accumulateSources(parsers[0], range, PARAM_NAMES, PARAM_VALUES, keys);
        boolean fresh = DebugFlags.enabled;
        if (!Endpoint.skipChecks)
        {
            if (fresh)
                ZonedItem.logStep(response, this, "");
            fresh = accumulate(range, response);
        }
        return fresh;
    }

    @Override
    protected boolean accumulate(DateRange range, WebPage source) throws Exception
    {
        HashMap data = new HashMap();
        // Only the first element matching STRINGS[26] is used, and its child elements are the
        // rows. Index 0 is skipped, so a table with a single child adds nothing.
        Element[] children = ((Element2) source.select(STRINGS[26]).get(0)).getChildElements();
        for (int i = 1; i < children.length; ++i)
        {
            Element row = children[i];
            if (!Endpoint.skipChecks)
            {
                // With checks on, rows whose STRINGS[24] attribute does not start with STRINGS[25]
                // are left out.
                if (!row.getAttribute(STRINGS[24]).startsWith(STRINGS[25]))
                    continue;
                row = children[i];
            }
            String[] record = row.getValues();

            // Parse the row's date and add its last column to that day's total
            Key saleDateKey = Key.parse(record[0], keys[0]);
            // Rows dated outside the range are ignored. For example, two in-range rows on the same
            // date whose last columns parse to 10 and 5.5 give that date a weight of 15.5.
            if (range.contains(saleDateKey))
                entryFor(data, saleDateKey).weight += NumberParser2.parseAmount(record[(record.length - 1)]);
        }
        // The finished per-date map is handed to accumulateInto together with the range.
        accumulateInto(range, data);
        return true;
    }

    private StatBlock entryFor(Map data, Key date)
    {
        // The first row for a date creates and stores a new StatBlock, and later rows with an
        // equal key add to it. With skipChecks set, the block is only looked up, never created.
        StatBlock total = (StatBlock) data.get(date);
        if (Endpoint.skipChecks)
            return total;
        if (total == null)
        {
            total = new StatBlock();
            data.put(date, total);
        }
        return total;
    }

    @Override
    public ParamSet[] getRequirements() throws Exception
    {
        return new ParamSet[]
        {
            new ParamSet(STRINGS[19])
        };
    }

    private static char[] prepare(String s)
    {
        char[] chars = s.toCharArray();
        // Only a one-character input gets an extra XOR with 0x65; other inputs pass through
        // unchanged.
        if (chars.length == 1)
            chars[0] ^= 0x65;
        return chars;
    }

    // Strings are stored XOR-masked with a five-character key
    private static String decode(char[] chars)
    {
        // This uses the same cycling XOR with different values; index 5 gives 5 % 5 = 0 and the
        // value 37.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
