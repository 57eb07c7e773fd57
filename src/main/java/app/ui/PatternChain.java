/*
 * Fetches one page for each defined source in the context over a date range, optionally cut to a
 * first number of units, and hands all the pages to the context for processing.
 */
package app.ui;

public class PatternChain extends ResourceTask
{

    public PatternChain()
    {
    }

    public PatternChain(String paths[], String pathsCopy[], String targets[])
    {
        super(paths, pathsCopy, targets);
    }

    public boolean checkAccess(Context ctx, WebPage authPage, DateRange dateRange)
        throws Exception
    {
        reset();
        // A nonzero depth keeps the start and moves the end to the end of the first depth units.
        if (depth != 0)
            dateRange = new DateRange(dateRange.start, dateRange.firstUnits(depth).end);
        WebPage rpages[] = new WebPage[countDefined(ctx)];
        int i = 0;
        // Fills indices 0 up to the count in order; with a count of zero, an empty array is passed
        // on.
        do
        {
            if (i >= rpages.length)
                break;
            rpages[i] = ctx.fetchPage(ctx.sources[i], dateRange, paths, pathsCopy, targets);
            if (DebugFlags.enabled)
                ZonedItem.logStep(rpages[i], ctx, (new StringBuilder()).append(i).toString());
            i++;
        } while (true);
        return ctx.processPages(dateRange, rpages);
    }

}
