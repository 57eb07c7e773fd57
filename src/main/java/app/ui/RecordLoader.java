/*
 * Builds three registered report loaders that, for a date range, put start and end years and
 * half-month period numbers on the first source, then load the resulting page. collectRecords
 * follows anchor links whose lowercased URLs contain a section marker, opening each distinct URL
 * once. It then opens linked pages whose URLs contain any of several category markers and passes
 * each to accumulateTotals. accumulateTotals adds table columns into a StatBlock per Key in a
 * shared map, which storeTotals receives once all links are read. prepareDocument also reads a
 * reported count from the prepared page.
 */
package app.ui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RecordLoader
extends BaseReport
{
  /**
   * Parameter names for the range start: fillRecord sets element 0 to the year and element 1 to
   * the half-month period number.
   */
  private static final String[] keyNamesA;
  /**
   * Parameter names for the range end, set the same way as keyNamesA but from row.end.
   */
  private static final String[] keyNamesB;
  private static final String[] keyNamesC;
  /**
   * Set only by prepareDocument, and only when the count line is found and parses.
   */
  private int reportedCount;
  /**
   * Each entry passes through toChars and then decode when the class is initialized; the rest of
   * the class reads entries only by index.
   */
  private static final String[] strings = {
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")), decode(toChars(""))
  };
  
  static
  {
    keyNamesA = StringUtil.asArray(decode(toChars("")), decode(toChars("")));
    keyNamesB = StringUtil.asArray(decode(toChars("")), decode(toChars("")));
    keyNamesC = StringUtil.asArray(decode(toChars("")), "");
  }
  
  /**
   * Registers three loaders, each built from a pair of table entries; only the first pair's doc
   * value, strings[21], gets the extra options and parameter in the constructor.
   */
  public static final void registerAll()
  {
    ConfigRegistry.register(new RecordLoader(strings[21], strings[20]));
    
    ConfigRegistry.register(new RecordLoader(strings[19], strings[18]));
    
    ConfigRegistry.register(new RecordLoader(strings[16], strings[17]));
  }
  
  protected RecordLoader(String doc, String date)
  {
    super(doc);
    
    // The location is strings[28], then the date, then strings[24], joined in that order.
    StringBuilder SB = new StringBuilder(strings[28]);SB = SB.append(date);SB = SB.append(strings[24]);
    setLocation(SB.toString(), strings[26], strings[23]);
    
    if (doc.equals(strings[21])) {
      addOption(strings[27]);
      
      addOption(strings[29]);
    }
    
    defineKeys(keyNamesA, keyNamesB, keyNamesC);
    
    // Same check as above, but this parameter is added after defineKeys, with an empty value.
    if (doc.equals(strings[21])) addParam(strings[29], "");
    setTypes((short)4, (short)8, (short)16, (short)1024, (short)4096);
    
    setDescription(strings[25]);
  }
  
  @Override
  public WebPage prepareDocument()
    throws Exception
  {
    WebPage output = super.prepareDocument();
    try {
      String tailString = strings[22];
      // With SKIP_CHECKS set, the base page comes back and reportedCount is left unchanged.
      if (RuntimeFlags.SKIP_CHECKS) return output;
      String checkString = output.findLine(tailString);
      if (checkString != null) {
        checkString = checkString.trim();
        
        // Drops as many leading characters as tailString has, then keeps the text before the first
        // space. For example, tailString followed by " 42 found" yields "42".
        checkString = checkString.substring(tailString.length()).trim();
        
        checkString = StringUtil.substringBefore(checkString, ' ');
        
        reportedCount = NumberParser.parse(checkString);
      }
    }
    catch (RuntimeException x) {
      Log.report(x);
    }
    
    return output;
  }
  
  @Override
  public boolean fillRecord(WebPage webpage, DateRange row)
    throws Exception
  {
    sources[0].setParameter(keyNamesA[0], row.start.year);
    
    sources[0].setParameter(keyNamesA[1], monthOffset(row.start));
    
    sources[0].setParameter(keyNamesB[0], row.end.year);
    
    sources[0].setParameter(keyNamesB[1], monthOffset(row.end));
    
    WebPage pageTree = sources[0].load(getClient());
    return collectRecords(row, pageTree);
  }
  
  @Override
  protected boolean collectRecords(DateRange record, WebPage parent) throws Exception
  {
    Map map = new HashMap();
    
    // Holds the section URLs already opened, so a link repeated on the parent page is followed
    // only once.
    Set table = new HashSet();
    
    ParameterizedUrl[] anchors = parent.getAnchors();
    for (int i = 0; i < anchors.length; i++)
    {
      String resolved = anchors[i].getUrl().toExternalForm().toLowerCase();
      
      if (resolved.indexOf(strings[7]) == -1) {
        continue;
      }
      
      if (table.contains(resolved)) {
        continue;
      }
      
      table.add(resolved);
      
      WebPage section = anchors[i].open(getClient());
      
      ParameterizedUrl[] anchors_1 = section.getAnchors();
      for (int j = 0; j < anchors_1.length; j++)
      {
        String category = anchors_1[j].getUrl().toExternalForm().toLowerCase();
        
        // A sub-page is read when its URL contains any one of eight category markers; there is no
        // deduplication at this level.
        if (category.indexOf(strings[10]) != -1
          || category.indexOf(strings[9]) != -1
          || category.indexOf(strings[13]) != -1
          || category.indexOf(strings[14]) != -1
          || category.indexOf(strings[6]) != -1
          || category.indexOf(strings[8]) != -1
          || category.indexOf(strings[15]) != -1
          || category.indexOf(strings[12]) != -1) {
          accumulateTotals(map, anchors_1[j].open(getClient()));
        }
      }
    }
    
    // no matching section link: scan the parent's own links instead
    if (table.isEmpty())
    {
      ParameterizedUrl[] allAnchors = parent.getAnchors();
      for (int j = 0; j < allAnchors.length; j++)
      {
        String category = allAnchors[j].getUrl().toExternalForm().toLowerCase();
        
        if (category.indexOf(strings[11]) != -1
          || category.indexOf(strings[10]) != -1
          || category.indexOf(strings[9]) != -1
          || category.indexOf(strings[13]) != -1
          || category.indexOf(strings[14]) != -1
          || category.indexOf(strings[6]) != -1
          || category.indexOf(strings[8]) != -1
          || category.indexOf(strings[15]) != -1
          || category.indexOf(strings[12]) != -1) {
          accumulateTotals(map, allAnchors[j].open(getClient()));
        }
      }
    }
    
    // Stored even when no page matched, in which case the map is empty; the method always returns
    // true.
    storeTotals(record, map);
    return true;
  }
  
  protected boolean accumulateTotals(Map totals, WebPage page) throws Exception {
    // A null table leaves the totals unchanged and still reports success.
    String[][] table = page.getTable(0, 0, strings[0]);
    
    if (table == null) return true;
    int codeCol = 0;
    
    int prevCol = RecordUtils.indexOfString(table[0], strings[5]);
    
    int detailCol = RecordUtils.indexOfString(table[0], strings[1]);
    
    // Without a strings[1] header, the strings[4] column is used and codeCol marks this alternate
    // layout, which relaxes the row-length rule below.
    if (detailCol == -1) {
      detailCol = RecordUtils.indexOfString(table[0], strings[4]);
      codeCol = 1;
    }
    
    for (int row = 1; row < table.length; row++)
    {
      // short rows are only accepted with the alternate column layout
      if (table[row].length < 4)
      {
        if (codeCol == 0) {
          continue;
        }
        
        if (table[row].length <= 2) {
          continue;
        }
      }
      
      // Only rows whose first cell contains '/' are treated as data; that cell is parsed into the
      // map key.
      if (table[row][0].indexOf('/') == -1) {
        continue;
      }
      
      Key sourceKey = Key.parse(table[row][0], strings[2]);
      StatBlock totalBlock = (StatBlock)totals.get(sourceKey);
      
      if (!RuntimeFlags.SKIP_CHECKS && totalBlock == null) {
        totalBlock = new StatBlock();
        
        totals.put(sourceKey, totalBlock);
      }
      
      // The bonus columns are added only when header cell 1 contains strings[3]. Columns 1 and 2
      // are fixed, and luck is read only if a strings[5] header exists.
      if (table[0][1].indexOf(strings[3]) != -1)
      {
        totalBlock.defenseBonus += NumberParser.parse(table[row][1]);
        totalBlock.speedBonus += NumberParser.parse(table[row][2]);
        
        if (prevCol != -1) {
          totalBlock.luckBonus += NumberParser.parse(table[row][prevCol]);
        }
      }
      
      if (detailCol != -1) {
        totalBlock.weight += NumberParser2.parse(table[row][detailCol]);
      }
    }
    return true;
  }
  
  // half-month period index counted from 2003
  private int monthOffset(Key date)
  {
    int n = 25 + (date.year - 2003) * 24 + date.month * 2;
    
    int half = date.day;if (!RuntimeFlags.SKIP_CHECKS) half = date.day <= 15 ? 0 : 1;
    return n + half;
  }
  
  private static char[] toChars(String str)
  {
    // A one-character input gets an extra XOR with 0x30 before decode also XORs it with '_'.
    char[] c = str.toCharArray();
    if (c.length == 1) c[0] = ((char)(c[0] ^ 0x30));
    return c;
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(char[] str) {
    // The mask cycles through five keys by position modulo 5, so applying it twice restores the
    // input; the result is interned.
    int i = str.length;
    
    for (int j = 0; j < i; j++) {
      switch (j % 5) {
      case 0: 
        str[j] = ((char)(str[j] ^ '_'));
        break;
      case 1: 
        str[j] = ((char)(str[j] ^ 'I'));
        break;
      case 2: 
        str[j] = ((char)(str[j] ^ 'S'));
        break;
      case 3: 
        str[j] = ((char)(str[j] ^ 'p'));
        break;
      default: 
        str[j] = ((char)(str[j] ^ 0x30));
      }
      
    }
    
    return new String(str).intern();
  }
}
