/*
 * Defines a BaseTask that reads totals from result pages. createTotals loads a page, fetches a
 * second page from it and a separate third page. It keeps a TextTree over one element of the
 * second and third pages in parsers slots 0 and 1, and returns the second page. sumRows adds each
 * page's figures into a shared StatBlock. It reads a fixed table layout when the page has one and
 * named single cells otherwise, and skips pages that contain a marker text. Its texts come from a
 * static table filled at class load.
 */
package app.ui;

final class TotalsSource
  extends BaseTask
{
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
    decodeString(prepareChars("")) };
  /**
   * Must stay after labels: static fields initialise in textual order, so labels[0] and labels[1]
   * would otherwise still be null.
   */
  private static final String[] keys = StringUtil.asArray(labels[0], labels[1]);
  private static final String[] altKeys = StringUtil.asArray(decodeString(prepareChars("")), "");
  
  public TotalsSource()
  {
    super(labels[4]);
    
    addColumns(labels[7], 
      labels[6], labels[5]);
    setFlags((short)4, (short)8, (short)1024);
    
    setKeys(keys, altKeys);
  }
  
  @Override
  public WebPage createTotals()
    throws Exception
  {
    WebPage page = loadPage();
    page = fetcher().fetch(labels[2], page);
    // The inherited parsers array needs at least two slots. Slot 0 reads the labels[1] element of
    // the fetched page, and slot 1 the labels[0] element of a separate page.
    this.parsers[0] = new TextTree(page.findElement(labels[1]));
    WebPage otherPage = fetcher().get(labels[3]);
    this.parsers[1] = new TextTree(otherPage.findElement(labels[0]));
    
    return page;
  }
  
  protected boolean sumRows(WebPage[] paramArrayOfWebPage, StatBlock paramStatBlock)
  {
    for (int i = 0; i < paramArrayOfWebPage.length; i++) {
      // Pages containing labels[9] add nothing.
      if (paramArrayOfWebPage[i].containsText(labels[9]))
        continue;
      String[][] arrayOfString = paramArrayOfWebPage[i].cellTable(0, 0, labels[11]);
      if (arrayOfString == null) {
        // no table on the page: read the single cells instead
        paramStatBlock.defenseBonus += NumberParser.parseAmount(paramArrayOfWebPage[i].cell(0, labels[11], -1));
        paramStatBlock.speedBonus += NumberParser.parseAmount(paramArrayOfWebPage[i].cell(0, labels[8], -1));
        // Weight is the sum of two cells, labels[10] and labels[12].
        paramStatBlock.weight += NumberParser2.parseRaw(paramArrayOfWebPage[i].cell(0, labels[10], -1)) + NumberParser2.parseRaw(paramArrayOfWebPage[i].cell(0, labels[12], -1));
      } else {
        // A table is read by fixed rows in column 1: row 0 gives defenseBonus, row 3 speedBonus,
        // and the fourth- and third-last rows are summed into weight, so at least four rows are
        // needed. With six rows, weight comes from rows 2 and 3, and row 3 also supplies
        // speedBonus.
        paramStatBlock.defenseBonus += NumberParser.parseAmount(arrayOfString[0][1]);
        paramStatBlock.speedBonus += NumberParser.parseAmount(arrayOfString[3][1]);
        paramStatBlock.weight += NumberParser2.parseRaw(arrayOfString[(arrayOfString.length - 3)][1]) + NumberParser2.parseRaw(arrayOfString[(arrayOfString.length - 4)][1]);
      }
    }
    // Returns true whatever the pages held, including an empty array.
    return true;
  }
  
  private static char[] prepareChars(String paramString)
  {
    // A fresh array, so decodeString can change it in place without touching the argument.
    char[] arrayOfChar = paramString.toCharArray();
    // strings shorter than two characters get an extra XOR on the first one
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = (char)(arrayOfChar[0] ^ 0x18);
    }
    return arrayOfChar;
  }
  
  // XOR-decodes an embedded string with a five-byte repeating key
  private static String decodeString(char[] paramArrayOfChar)
  {
    // Works in place and interns the result, so equal texts share one String.
    for (int i = 0; i < paramArrayOfChar.length; i++)
    {
      int j;
      switch (i % 5)
      {
      case 0: 
        j = 22;
        break;
      case 1: 
        j = 127;
        break;
      case 2: 
        j = 34;
        break;
      case 3: 
        j = 60;
        break;
      default: 
        j = 24;
      }
      paramArrayOfChar[i] = (char)(paramArrayOfChar[i] ^ j);
    }
    return new String(paramArrayOfChar).intern();
  }
}
