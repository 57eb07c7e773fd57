/*
 * Fetches and stores page results for each wanted day of a date range. checkAccess walks keys from
 * the range end back to its start, inclusive, and for each key the context asks for it resets the
 * task, fetches one page per defined source using the inherited depth, paths and targets, and
 * hands the array to the context under that key.
 */
package app.ui;

public class ForEachStep
extends ResourceTask
{
    public ForEachStep() {
    }

    public ForEachStep(String[] names, String[] fields) {
        // Passes null for the params array.
        this(names, null, fields);
    }

    public ForEachStep(String[] names, String[] params, String[] fields) {
        super(names, params, fields);
    }

    public boolean checkAccess(Context context, WebPage page, DateRange range) throws Exception {
        // walk day by day from the end of the range back to its start
        for (Key key = range.end; key.notBefore(range.start); key = key.previousDay()) {
            if (context.shouldFetch(key)) {
                reset();
                int count = countDefined(context);
                WebPage[] cats = new WebPage[count];
                for (int i = 0; i < cats.length; i ++) {
                    if (depth != 0) {
                        // A nonzero depth fetches a span from the key to the key offset by depth
                        // instead of a single day.
                        cats[i] = context.fetchRange(context.sources[i], new DateRange(key, key.offset(depth)), paths, pathsCopy, targets);
                    } else {
                        cats[i] = context.fetchDay(context.sources[i], key, paths, pathsCopy, targets);
                    }
                    if (DebugFlags.enabled) {
                        ZonedItem.logStep(cats[i], context, "" + i);
                    }
                }
                context.store(key, cats);
            }
        }
        // Returns true even when the context wanted no day.
        return true;
    }
}
