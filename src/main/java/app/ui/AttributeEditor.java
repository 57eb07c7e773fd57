/*
 * Defines a task that, after the base class builds its page, follows one link from that page, runs
 * the form over the loaded page and stores the result in outputs[0], whose source text is built
 * from the link's URL. The constructor sets up the task through BaseTask setters. The first accept
 * call made while tokenSet is null reads a table from the page, turns its second row into numeric
 * flags and remembers which column carries flag 8. formatRow then uses that column on each row.
 */
package app.ui;

import java.util.HashMap;

public class AttributeEditor
  extends BaseTask
{
  /**
   * Each entry is built once at class load, and call sites pick entries by index, so reordering
   * entries changes which text every call site receives.
   */
  private static final String[] strings = {decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))};
  
  private static final String[] keys = { decodeString(toXorChars("")) };
  private static final String[] values = { decodeString(toXorChars("")) };
  private static final String[] headers = { decodeString(toXorChars("")) };
  // index of the column whose flag is 8, or -1
  private int flagColumn;
  
  public AttributeEditor()
  {
    super(strings[10]);
    configure(strings[0], strings[5], strings[4]);
    // The listener is handed this instance, so it can reach the task after construction.
    getMcState().addListener(new AttributeListener(this));
    setCategory(strings[0]);
    setFields(keys, values, headers);
    addParam(strings[8], "");
    addParam(strings[7], "");
    addParam(strings[11], "");
    setDataTable(1, 0, strings[12]);
    // These three flag values match three of the codes that buildFlagMap assigns to column labels.
    setFlags((short)8, (short)256, (short)1024);
    setDescription(strings[9]);
  }
  
  @Override
  public WebPage buildDocument()
    throws Exception
  {
    // The base page is used only to find the link named strings[20]; the method returns the page
    // loaded from that link, not the base page.
    WebPage localKxDoc = super.buildDocument();
    RecordUtils.pause();
    ParameterizedUrl localCf = localKxDoc.getLink(strings[20]);
    WebPage kxDoc = localCf.load(getClient());
    // When Parser.guard is nonzero the loaded page is returned without running the form, so
    // outputs[0] keeps whatever it held before.
    if (Parser.guard == 0)
    {
      if (DebugFlags.enabled) {
	ZonedItem.logStep(kxDoc, this, strings[17]);
      }
      outputs[0] = form.execute(kxDoc, this);
      // Source text is strings[19], then the link's external URL with every occurrence of
      // strings[18] removed, then strings[16].
      outputs[0].setSourceText(new StringBuilder(strings[19]).append(StringUtil.replaceAll(localCf.buildUrl().toExternalForm(), strings[18], "")).append(strings[16]).toString());
    }
    return kxDoc;
  }
  
  @Override
  protected boolean accept(DateRange paramCw, WebPage paramKxDoc)
    throws Exception
  {
    // Settings are read from the page only while tokenSet is null and before the base check runs,
    // so flagColumn is set before rows are formatted.
    if (Parser.guard == 0) {
      if (tokenSet == null) {
	loadSettings(paramKxDoc);
      }
    }
    return super.accept(paramCw, paramKxDoc);
  }
  
  /**
   * Reads the page's table and converts its second row (index 1) of labels into flag codes through
   * buildFlagMap. It passes the codes to setColumnFlags under headers[0] and records the column
   * holding code 8. For example, labels that map to [1, 8, 256] give flagColumn 1. A table with
   * fewer than two rows throws at arrayOfString[1].
   */
  private void loadSettings(WebPage paramKxDoc) { String[][] arrayOfString = RowLimits.readTable(paramKxDoc); HashMap<String, Integer> localHashMap = buildFlagMap(); short[] arrayOfInt2 = RecordUtils.toShortArray(arrayOfString[1], localHashMap); setColumnFlags(headers[0], arrayOfInt2); flagColumn = findFlagIndex(arrayOfInt2);
  }
  
  /**
   * Linear scan that returns the first index holding 8, so with duplicates the leftmost wins; an
   * empty array gives -1.
   */
  private int findFlagIndex(short[] paramArrayOfInt) {
    for (int i = 0; i < paramArrayOfInt.length; i++)
    {
      if (paramArrayOfInt[i] == 8) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Maps four label texts to the codes 1, 8, 256 and 1024; a new map is built on each call.
   */
  private HashMap<String, Integer> buildFlagMap()
  {
    HashMap<String, Integer> localHashMap = new HashMap<String, Integer>();
    localHashMap.put(strings[12], 1);
    localHashMap.put(strings[13], 8);
    localHashMap.put(strings[14], 256);
    localHashMap.put(strings[15], 1024);
    
    return localHashMap;
  }
  
  @Override
  protected String[] formatRow(DateRange paramCw, String[] paramArrayOfString)
  {
    // Only the cell at flagColumn goes through StringUtil.replaceAll; when no column carried flag
    // 8 the row is returned untouched. The array is changed in place and the same array is
    // returned.
    if (flagColumn != -1) paramArrayOfString[flagColumn] = 
      StringUtil.replaceAll(paramArrayOfString[flagColumn], "", "");
    
    return paramArrayOfString;
  }
  
  @Override
  public ParamSet[] getColumns()
    throws Exception
  {
    // Returns two parameter sets: the first carries four params, two of which take the task's
    // start and end values, and the second carries only a name.
    return new ParamSet[] { new ParamSet(strings[2], new Param[] { new Param(strings[6], ""), new Param(strings[5], getStartParam()), new Param(strings[4], getEndParam()), new Param(strings[3], strings[1]) }), new ParamSet(strings[0]) };
  }
  
  /**
   * Only a one-character input has its character XORed with a fixed mask; longer inputs pass
   * through unchanged to decodeString.
   */
  private static char[] toXorChars(String paramString) { char[] arrayOfChar = paramString.toCharArray();
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x6D));
    }
    return arrayOfChar;
  }
  
  /**
   * XORs each character in place with a key chosen by its position modulo 5, then interns the
   * result so that equal texts share one String instance.
   */
  private static String decodeString(char[] paramArrayOfChar) { for (int i = 0; i < paramArrayOfChar.length; i++) {
      paramArrayOfChar[i] = ((char)(paramArrayOfChar[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'm' : 'S' : '\003' : '\016' : 'N')));
    }
    return new String(paramArrayOfChar).intern();
  }
}
