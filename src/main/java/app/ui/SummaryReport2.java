/*
 * Defines a BaseTask that sums figures from a fetched page. The constructor registers its name,
 * columns, keys, one parameter, flags and title, and turns on auto-refresh. process fetches the
 * page through buildQuery, walks every match of one label, and sums paired name and value columns
 * into a StatBlock that addStats records for the given date range. createColumns builds request
 * parameters from an attribute on another fetched page plus the query and range values. All texts
 * come from static tables filled once at class load by prepareChars and decodeString.
 */
package app.ui;

public final class SummaryReport2
  extends BaseTask
{
  /**
   * Indexes into this table are fixed by the code below, so reordering entries changes which text
   * each call uses.
   */
  private static final String[] labels = {
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")), 
    decodeString(prepareChars("")) };
  
  private static final String[] keys = StringUtil.asArray(decodeString(prepareChars("")));
  private static final String[] altKeys = StringUtil.asArray(decodeString(prepareChars("")));
  
  public SummaryReport2()
  {
    super(labels[11]);
    
    setAutoRefresh(true);
    addColumns(labels[12], 
      labels[9], labels[8]);
    setKeys(keys, altKeys);
    addParam(labels[10], "");
    setFlags((short)2, (short)8, (short)1024);
    setTitle(labels[7]);
  }
  
  @Override
  protected WebPage buildQuery(WebPage page)
    throws Exception
  {
    // The request body is the page name with every labels[4] removed, sent as a stream and
    // resolved against the page's own URL. The fetched page replaces the argument.
    page = fetcher().fetch(
      new StringBufferStream(StringUtil.replaceAll(page
      .getName(), labels[4], "")), page
      .getUrl());
    return page;
  }
  
  @Override
  protected boolean process(DateRange paramDateRange, WebPage page)
    throws Exception
  {
    StatBlock localStatBlock = new StatBlock();
    page = buildQuery(page);
    
    // The search starts at 0,0, and each later call passes the previous index to find the next
    // match. The loop ends only when indexOf gives -1.
    int index = page.indexOf(0, 0, labels[5]);
    while (index != -1) {
      // Column labels[5] gives the entry names and column labels[6] their values, matched by
      // position.
      accumulate(localStatBlock, 
        page.pageAt(index).column(0, labels[5]), 
        page.pageAt(index).column(0, labels[6]));
      index = page.indexOf(0, 0, labels[5], index);
    }
    // Stats from all matches are added once, after the loop, and process reports true in every
    // case.
    addStats(paramDateRange, localStatBlock);
    return true;
  }
  
  /**
   * The value array must be at least as long as the name array. Names matching none of the four
   * labels are skipped. labels[1] and labels[2] both add to weight, and the two bonuses use
   * parseAmount while weight uses parseRaw.
   */
  private void accumulate(StatBlock paramStatBlock, String[] paramArrayOfString1, String[] paramArrayOfString2)
  {
    for (int i = 0; i < paramArrayOfString1.length; i++)
    {
      if (paramArrayOfString1[i].equals(labels[0])) {
        paramStatBlock.attackBonus += NumberParser.parseAmount(paramArrayOfString2[i]);
      } else if (paramArrayOfString1[i].equals(labels[3])) {
        paramStatBlock.speedBonus += NumberParser.parseAmount(paramArrayOfString2[i]);
      } else if (paramArrayOfString1[i].equals(labels[1])) {
        paramStatBlock.weight += NumberParser2.parseRaw(paramArrayOfString2[i]);
      } else if (paramArrayOfString1[i].equals(labels[2])) {
        paramStatBlock.weight += NumberParser2.parseRaw(paramArrayOfString2[i]);
      }
    }
  }
  
  @Override
  public ParamSet[] createColumns()
    throws Exception
  {
    // The element's labels[13] attribute is copied into the first parameter. queryValue and
    // rangeValue fill the next two, and the last entry has an empty name.
    AttributeMap element = fetcher().get(labels[12]).findElement(labels[9]);
    
    return new ParamSet[] { new ParamSet(labels[15], new Param[] { 
      new Param(labels[13], element.getAttributeValue(labels[13])), 
      new Param(labels[9], queryValue()), 
      new Param(labels[8], rangeValue()), 
      new Param("", labels[14]) }) };
  }
  
  /**
   * Returns a fresh char array that decodeString then alters in place, so the argument string
   * stays unchanged.
   */
  private static char[] prepareChars(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    // strings shorter than two characters get an extra XOR on the first one
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0x24);
    }
    return arrayOfChar;
  }
  
  // XOR-decodes an embedded string with a five-byte repeating key
  private static String decodeString(char[] paramArrayOfChar)
  {
    // Changes the array in place, then copies it into an interned String.
    for (int i = 0; i < paramArrayOfChar.length; i++)
    {
      int j;
      switch (i % 5)
      {
      case 0: 
        j = 2;
        break;
      case 1: 
        j = 98;
        break;
      case 2: 
        j = 93;
        break;
      case 3: 
        j = 95;
        break;
      default: 
        j = 36;
      }
      paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ j);
    }
    return new String(paramArrayOfChar).intern();
  }
}
