package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Task that reads an indexed report whose value columns are located by
 * their names.
 */

public final class IndexedReport extends BaseTask {

    // Constants
    private static final String[] labels = {
        decodeText(toCharArray("")), decodeText(toCharArray("")), 
        decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")), decodeText(toCharArray("")),
        decodeText(toCharArray("")),
    };

    // Default name mapping of the task
    private NameMapping[] defaultParams = new NameMapping[] { new NameMapping("", labels[15]) };

    // Constant values 
    private static final String[] keyNames = StringUtil.split(decodeText(toCharArray("")));
    private static final String[] valueNames = StringUtil.split(decodeText(toCharArray("")));
    private static final String[] separators = StringUtil.split(labels[2]);
    private static final String[] fieldNames = new String[] { decodeText(toCharArray("")) };
    private static final String[] groupNames = new String[] { decodeText(toCharArray("")) };
    private static final String[] totalNames = new String[] { decodeText(toCharArray("")), decodeText(toCharArray("")) };
        
    private List<Integer> keyIndexes;
    private List<Integer> valueIndexes;
    private List<Integer> fieldIndexes;
    
    /**
     * Initializes the task, assigning the correct names to
     * the individual parameters.
     */
    public IndexedReport() {
        super(labels[12]);
        setDetails(labels[11], labels[8], labels[10]);
        setMappings(labels[13], defaultParams);
        configureColumns(keyNames, valueNames, separators);
        Logger.log(labels[14]);
        setLimits((short)4,(short)8,(short)1024);
        setCategory(labels[9]);
    }
    
    /**
     * Sets the server from the value of the first default mapping before
     * the superclass runs.
     */
    @Override
    public void onBeforeSend() {
        setServer(defaultParams[0].getValue());
        super.onBeforeSend();
    }
    
    /**
     * Used to load column indexes (see {@link #loadIndexes()} for details 
     * on what this is used for.)
     */
    @Override
    public WebPage createRequest() throws Exception {
        WebPage rv = super.createRequest();
        loadIndexes();
        return rv;
    }
    
    /**
     * Loads the field, key, and value indexes of the needed columns by
     * matching the column names of a sample response. This allows the
     * column order to change without breaking the task.
     */
    private void loadIndexes() throws Exception {
        WebPage sampleResponse = queryRows(createRange());
        keyIndexes = findMatchingIndexes(groupNames, sampleResponse);
        fieldIndexes = findMatchingIndexes(fieldNames, sampleResponse);
        valueIndexes = findMatchingIndexes(totalNames, sampleResponse);
    }
    
    private DateRange createRange() {
            return new DateRange(getCurrentKey());
    }
    
    private WebPage queryRows(DateRange d) throws Exception {
        WebPage rv = getSession().get(new StringBuilder(labels[7])
                    .append(d.start.format(separators[0])).append(labels[6])
                    .append(d.end.format(separators[0])).toString());
        if(DebugFlags.enabled)
            ZonedItem.logStep(rv, this, labels[5]);
        return rv;
    }
    
    @Override
    public boolean requestRange(WebPage w, DateRange d) throws Exception {
        setParameter(labels[3],String.valueOf(System.currentTimeMillis()));
        queryRows(d);
        return super.requestRange(w, d);
    }
    
    /**
     * Runs the request, and generates historical data from it.
     * The page is parsed as a document and parameters values
     * are retrieved as a result. See {@link #loadIndexes()} for how
     * the correct parmeter values are located.
     * 
     * @param d The date range on which the page is operating on.
     * @param r The HTTP response object returned from the server.
     */
    @Override
    protected boolean collectRows(DateRange d, WebPage r) throws Exception {
        int p = RequestTask.guard;
        Key k;
        HashMap dates = new HashMap();
        String body = r.getText();
        boolean success = isValidResponse(body);
        
        if(p == 0) {
            if(success) {
                Document doc = new JsonReader(body).getNode(labels[1]);
                int i, l;

                for(i = 0, l = doc.size(); p != 0 || i < l; i++) {
                    Document row = doc.getItem(i).getNode(labels[0]);
                    k = Key.parse(row.getString(0), labels[2]);
                    if(d.contains(k))
                        accumulateRow(CacheLookup.getOrCreate(dates, k), row);
                }
            }
        
            storeResults(d, dates);	// Push the new data, success or failure
            success = true;
        }
        return success;
    }

    private boolean isValidResponse(String body) {
        int p = RequestTask.guard, index = body.indexOf(labels[16]);
        return p == 0 ? (index == -1) : ((index & 1) != 0);
    }

    private void accumulateRow(StatBlock stats, Document row) 
    throws DocumentException {
        int p = RequestTask.guard;
        Iterator it;
        for(it = keyIndexes.iterator(); p != 0 || it.hasNext(); ) {
            Integer fi = ((Integer)it.next()).intValue();
            stats.defenseBonus += NumberParser.parse(row.getString(fi + 1));
        }
        for(it = fieldIndexes.iterator(); p != 0 || it.hasNext(); ) {
            Integer fi = ((Integer)it.next()).intValue();
            stats.speedBonus += NumberParser.parse(row.getString(fi + 1));
        }
        for(it = valueIndexes.iterator(); p != 0 || it.hasNext(); ) {
            Integer fi = ((Integer)it.next()).intValue();
            stats.weight += NumberParser2.parse(row.getString(fi + 1));
        }
    }
    
    /**
     * Checks against field names to find the indexes for items in the
     * response. This logic by using the column name makes the task more
     * resilient to changes in column ordering on the server. 
     * 
     * @param names Names for the columns.
     * @param rs The indexed report response.
     */
    private List findMatchingIndexes(String[] names, WebPage rs)
    throws DocumentException {
        int p = RequestTask.guard;
        String[] fields = rs.getText().split(labels[4]);
        List rv = new ArrayList();
        int foundIndex;
        for(int i = 0, l = fields.length; p != 0 || i < l; i++) {   
            foundIndex = RecordUtils.indexOfString(names, org.apache.commons.lang.StringUtils.
                            strip(StringUtil.tokenize(fields[i], "")[0],""));
            if(p == 0 && (foundIndex != -1)) rv.add(Integer.valueOf(i));
        }
        return rv;
    }

    private static char[] toCharArray(String s) { char c[] = s.toCharArray(); if(c.length == 1) c[0] ^= 89; return c; }
    private static String decodeText(char chars[]) {
        for(int p = 0, l = chars.length; p < l; p++) {
            int key;
            switch(p % 5) {
                case 0: key = 6; break;
                case 1: key = 29; break;
                case 2: key = 53; break;
                case 3: key = 64; break;
                default: key = 89; break;
            }
            chars[p] ^= key;
        }
        return new String(chars).intern();
    }
}
