/*
 * Defines registered tasks that total statistics from web pages into a StatBlock. accept sums two
 * columns of the first page's table, then loads the link in the first cell of each listing row and
 * adds one column from each linked page. It records the combined totals for the date range.
 * isEnabled turns off the instance named strings[11] for ranges that start before a fixed cutoff.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;

public class TotalsItem
  extends BaseTask
{
  private static final String[] strings = {decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))};
  
  private static final String[] tableName = { decodeString(toXorChars("")) };
  private static final String[] headerNames = { decodeString(toXorChars("")) };
  private static final String[] columnNames = { decodeString(toXorChars("")) };
  
  /**
   * Constructs four new instances on every call, each with its own name and resource path.
   */
  public static final void registerItems() { ConfigRegistry.register(new TotalsItem(strings[13], strings[10]));
    ConfigRegistry.register(new TotalsItem(strings[9], strings[12]));
    ConfigRegistry.register(new TotalsItem(strings[8], strings[14]));
    ConfigRegistry.register(new TotalsItem(strings[11], strings[15]));
  }

  /**
   * Private, so instances come only from registerItems; the configured location is strings[5] +
   * resourcePath + strings[3].
   */
  private TotalsItem(String paramString1, String resourcePath)
  {
    super(paramString1);
    configure(new StringBuilder(strings[5]).append(resourcePath).append(strings[3]).toString(), strings[4], strings[2]);
    
    setFields(tableName, headerNames, columnNames);
    setDataTable(0, 0, strings[0]);
    setFlags((short)2, (short)8, (short)1024);
  }
  
  @Override
  public WebPage buildDocument() throws Exception {
    WebPage localKxDoc = super.buildDocument();
    // reset runs before setHeader, so the header set here comes after the reset.
    getClient().reset();
    getClient().setHeader(strings[7], strings[6]);
    return localKxDoc;
  }
  
  @Override
  public boolean isEnabled(DateRange paramCw) {
    // For the instance named strings[11], a range starting before the Key.of cutoff returns false
    // at once; other cases defer to the base class. When Parser.guard is nonzero, the name test
    // itself is returned.
    boolean bool = getName().equals(
      strings[11]);
    if (Parser.guard == 0) {
      if (bool) {
        bool = paramCw.start.isBefore(Key.of(2006, 1, 1));
        if (bool) {
          return false;
        }
      }
      bool = super.isEnabled(paramCw);
    }
    return bool;
  }

  @Override
  protected boolean accept(DateRange dateRange, WebPage page)
          throws Exception
  {
    String[][] arrayOfString = RowLimits.readTable(page);

    // Columns are found by header text in row 0; a missing header gives -1, and the array access
    // below then throws.
    int i = Arrays.asList(arrayOfString[0]).indexOf(strings[17]);
    int j = Arrays.asList(arrayOfString[0]).indexOf(strings[16]);

    StatBlock totals = new StatBlock();

    // Row 0 holds headers, so summing starts at row 1.
    int index = 1;

    while (index < arrayOfString.length)
    {
      totals.speedBonus += NumberParser.parse(arrayOfString[index][i]);
      totals.weight += NumberParser2.parseValue(arrayOfString[index][j]);

      index++;
    }
    // Linked pages add to the same StatBlock before recordStats stores it, so the recorded totals
    // cover the first page and every linked page.
    accumulateRows(totals, page);
    recordStats(dateRange, totals);

    return true;
  }
  
  /**
   * Loads the collected links in order, pausing before each load. An exception on any page
   * propagates before recordStats runs.
   */
  private void accumulateRows(StatBlock totals, WebPage firstPage) throws Exception {
    ArrayList range = collectItems(firstPage);

    int k = 0;
    while (k < range.size())
    {
      ParameterizedUrl nextUrl = (ParameterizedUrl)range.get(k);

      RecordUtils.pause();

      WebPage page = nextUrl.load(getClient());
      if (DebugFlags.enabled) {
        ZonedItem.logStep(page, this, strings[1]);
      }

      addHeaderTotal(totals, page);

      k++;
    }
  }

  /**
   * Skips listing row 0; each later row needs at least one link in its first cell, or
   * getLinks()[0] throws.
   */
  private ArrayList<ParameterizedUrl> collectItems(WebPage firstPage) {
    Attribute listingData = firstPage.findElement(0, 0, strings[0]);

    ArrayList<ParameterizedUrl> range = new ArrayList<ParameterizedUrl>();
    int j = 1;

    while (j < listingData.getSize())
    {
      range.add(listingData.getRow(j).getCell(0).getLinks()[0]);

      j++;
    }

    return range;
  }

  private void addHeaderTotal(StatBlock totals, WebPage page)
  {
    String[][] attackerData = page.getTableText(0, 0, strings[18]);
    int i = Arrays.asList(attackerData[0]).indexOf(strings[19]);

    // Sums rows 1 to length-2: a 5-row table adds rows 1, 2 and 3 to attackBonus, and a table of
    // two rows or fewer adds nothing.
    int counter = 1;

    // the last row is skipped
    while (counter < attackerData.length - 1)
    {
      totals.attackBonus += NumberParser.parse(attackerData[counter][i]);

      counter++;
    }
  }

  @Override
  protected void addReportSection(WebPage page) throws Exception {
    // Adds an AuthHeader child, unchecks the field found by strings[21], clears the form's
    // attributes and submits after a pause; the resulting page is used only for debug logging.
    AttributeMap kxObj = page.getForm(tableName[0]);
    kxObj.addChild((MarkupTag) new AuthHeader(strings[20]));
    ((TextNode2) kxObj.findChild(strings[21])).setChecked(false);
    kxObj.clearAttributes();
    RecordUtils.pause();

    WebPage kxDoc = kxObj.submit(getClient());
    if (DebugFlags.enabled) {
      ZonedItem.logStep(kxDoc, this, strings[22]);
    }
  }
  
  /**
   * Only a one-character input is XORed with a fixed mask; other inputs pass through unchanged.
   */
  private static char[] toXorChars(String paramString) { char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x46));
    }
    return arrayOfChar;
  }
  
  /**
   * XORs each character in place with a key chosen by its position modulo 5, then interns the
   * result.
   */
  private static String decodeString(char[] paramArrayOfChar) { for (int i = 0; i < paramArrayOfChar.length; i++) {
      paramArrayOfChar[i] = ((char)(paramArrayOfChar[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'F' : 'B' : 'O' : 'z' : '\002')));
    }
    return new String(paramArrayOfChar).intern();
  }
}
