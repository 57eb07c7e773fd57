/*
 * Defines a date-ranged scraping task that is configured in its constructor, submits a form in
 * process, and in collectLinks turns numbered page elements into StatBlock entries. process loads
 * one page, derives a submit target from a link on it, and copies two attribute values from that
 * page's first element into the form. collectLinks scans elements by name and index, and keys each
 * entry with matchKey. extractSuffix and findMatch use the same matchKey as a date format to find
 * the text that is prepended to each weight. Every text constant comes from static tables that are
 * filled once when the class loads.
 */
package app.ui;

import java.net.URL;
import java.util.List;

public final class LinkCrawler extends CSProducerTask2{

    /**
     * Static fields initialise in textual order, so this table must stay above defaults, which
     * reads strings[23] during class initialisation.
     */
    private static final String[] strings = {
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),};

    private static final String[] keys = new String[]{decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),};
    private static final String[] values = new String[]{decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),};
    private static final String[] defaults = new String[]{strings[23], decode(toXorChars("")), decode(toXorChars("")),};

    /**
     * matchKey is set here to the same entry used as defaults[0], and later serves as both a date
     * pattern and a key part.
     */
    public LinkCrawler(){
        super(strings[17]);
        setTitle(strings[18]);
        setInfo(strings[19], strings[24], strings[15]);
        setListener(new Listener(this));
        setGroup(strings[22]);
        setOptions(keys, values, defaults);
        addParam(strings[25], strings[16]);
        addParam(strings[21], strings[20]);
        setLimits((short)4, (short)8, (short)1024);
        matchKey = strings[23];
    }


    private String matchKey;

    @Override
    public ParamSet[] getTasks() throws Exception
    {
        // Only one parameter set is returned, so the task has a single unit of work.
        return new ParamSet[]{new ParamSet(strings[14])};
    }

    @Override
    protected void process(
            WebPage targetServer) throws Exception
    {
        WebPage webCrawlSheet = getClient().load(strings[6]);
        URL scriptName = webCrawlSheet.getLink(strings[3]).getUrl();
        // Index 4 is the fifth token, and an array with fewer tokens throws
        // ArrayIndexOutOfBoundsException.
        String contextName = StringUtil.tokenize(scriptName.toExternalForm(), "")[4].trim();
        contextName = StringUtil.removeAll(contextName, strings[4]);
        // Two of the six fields are echoed from attributes of the first element of the loaded
        // page, and the rest are fixed or empty.
        WebPage downloadServer = getClient().submit(
                contextName,
                new Param[]{
                    new Param(strings[11], strings[5]),
                    new Param(strings[13], ""),
                    new Param(strings[10], ""),
                    new Param(strings[12], webCrawlSheet.get(0).getAttribute(strings[12])),
                    new Param(strings[9], ""),
                    new Param(strings[8], webCrawlSheet.get(0).getAttribute(strings[8])),
                });
        // The submit result is used only for logging.
        if(!LogConfig.enabled){
            return;
        }
        ZonedItem.logStep(downloadServer, this, strings[7]);
    }

    @Override
    public boolean filter(
            WebPage webPage, DateRange dateRange) throws Exception
    {
        // A start earlier than getEarliestDate() is replaced by a new range that keeps the
        // original end, and the caller's object is left untouched.
        if(dateRange.start.isBefore(getEarliestDate())){
            dateRange = new DateRange(getEarliestDate(),dateRange.end);
        }
        return super.filter(webPage, dateRange);
    }

    @Override
    protected boolean collectLinks(
            DateRange dateRange, WebPage webPage) throws Exception
    {
        String tdNamePrefix = strings[1];
        String tdNameSuffix = strings[2];
        // The suffix is computed once per page and prepended to every row's weight text.
        String outBounding_0Suffix = extractSuffix(webPage, dateRange);
        int tdCount=0;
        // Rows are looked up as prefix+0, prefix+1 and so on, and the first index with no match
        // ends the scan, so a gap stops it early.
        List<Element> resourceNames = webPage.findAll(tdNamePrefix+tdCount);
        Element resourceInfo = null;
        Element resourceClass = null;
        String resourceNameWoParam = null;
        StatBlock supplement = null;
        while(resourceNames.size() > 0){
            resourceInfo = resourceNames.get(0);

            // The paired element with the same index must exist, otherwise get(0) throws
            // IndexOutOfBoundsException.
            resourceClass = (Element) webPage.findAll(tdNameSuffix+tdCount).get(0);

            resourceNameWoParam = resourceInfo.getText(1);
            // Only names containing '/' produce an entry, but other rows still advance tdCount.
            if(resourceNameWoParam.indexOf('/')!=-1){
                String[] dimension = resourceClass.getTexts();
                supplement = new StatBlock();
                // Texts 1 and 3 and the last one are read, so a row needs at least four texts.
                supplement.defenseBonus += NumberParser.parse(dimension[1]);
                supplement.speedBonus += NumberParser.parse(dimension[3]);
                supplement.weight += NumberParser2.parseValue(outBounding_0Suffix + dimension[dimension.length-1]);
                addEntry(Key.of(resourceNameWoParam, matchKey), supplement);
            }
            tdCount++;
            resourceNames = webPage.findAll(tdNamePrefix+tdCount);
        }
        // complete runs after the scan, and the method returns true regardless of how many entries
        // were added.
        complete(dateRange);
        return true;
    }
    private String extractSuffix(WebPage webPage, DateRange dateRange){
        String pattern = matchKey;
        String outBounding_0Suffix = findMatch(pattern, webPage, dateRange);
        // When no name matches the matchKey format, the pattern in strings[0] is tried instead.
        if(null==outBounding_0Suffix){
            outBounding_0Suffix = findMatch(strings[0], webPage, dateRange);
        }
        int parenthesisBegin;
        if(null != outBounding_0Suffix){
            parenthesisBegin = outBounding_0Suffix.lastIndexOf('(');
            outBounding_0Suffix = StringUtil.extractParentheses(outBounding_0Suffix.substring(parenthesisBegin));
        }else{
            // With an empty suffix, the weight text at the caller is the last cell alone.
            outBounding_0Suffix = "";
        }
        return outBounding_0Suffix;
    }
    // Returns the first name that contains both bounds of the range formatted with the pattern.
    private String findMatch(String pattern, WebPage webPage, DateRange dateRange){
        String tdName = null;
        String[] tdNames = webPage.getNames();
        for(int i=0; i<tdNames.length; i++){
            tdName = tdNames[i];
            // Start and end are formatted with the same pattern, so if both format to equal text a
            // single occurrence satisfies both checks.
            if(tdName.indexOf( dateRange.start.format(pattern) ) != -1){
                if(tdName.indexOf( dateRange.end.format(pattern) ) != -1){
                    return tdName;
                }
            }
        }
        return null;
    }
    
    private static char[] toXorChars(String s) {
        char[] cArray = s.toCharArray();
        // Only one-character inputs are changed, by XOR with 0x26. toCharArray gives decode a new
        // array it can overwrite.
        if(cArray.length==1){
            cArray[0] = (char)(cArray[0]^0x26);
        }
        return cArray;
    }
    // Reverses the XOR encoding of the string table with a five-value rotating key.
    private static String decode(char[] cArray) {
        // The key follows i%5, so index 7 gives 7%5=2 and key 39.
        int len= cArray.length;
        for(int i=0; i<len; i++){
            int key;
            switch(i%5){
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 38;
                    break;
            }
            cArray[i] = (char) (cArray[i] ^ key);
        }
        // Interning returns the canonical pooled instance of the decoded text.
        return new String(cArray).intern();
    }
    
}
