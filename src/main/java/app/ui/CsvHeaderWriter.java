/*
 * Configures a BaseTask that reads a header-marked table from a page, cleans its rows and appends
 * filter descriptions to its form. handleRequest strips two label substrings from the page text
 * and reparses it. While tokenSet is null, it indexes the header row, which sets nameColumn and
 * quoteColumn. It then defers to the base class. rewriteRow relies on those indices, so they must
 * be set before full rows arrive. If the expected table is missing, buildRecords switches the
 * table marker to a second label.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;

public class CsvHeaderWriter extends BaseTask {
  
  /**
   * Labels are looked up only by position, so reordering entries changes every marker, title and
   * header match below.
   */
  private static final String[] LABELS = {
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars(""))
  };

  private static final String[] DEFAULT_HEADERS = {
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars(""))
  };  
  
  
  private static final String[] DEFAULT_VALUES = {
    "",
    decodeString(toScrambledChars(""))
  };
  
  /**
   * Both cell indices are set by indexColumns from the header row and stay 0 until it runs.
   */
  private int quoteColumn;
  private int nameColumn;


  public CsvHeaderWriter() {
    super(LABELS[9]);
    setTitles(LABELS[10], LABELS[12], LABELS[11]);
    setKind(LABELS[8]);
    setFields(DEFAULT_HEADERS, DEFAULT_VALUES);
    setTableMarker(0, 0, LABELS[7]);
    setOffset(-2);
    // These flag values 4, 8 and 1024 are the ones buildColumnFlags assigns per header.
    setColumnTypes((short) 4, (short) 8, (short) 1024);
    setComment(LABELS[13]);
  }

  @Override
  public WebPage buildRecords() throws Exception {
    WebPage result = super.buildRecords();
    // If no table exists under LABELS[7], the marker moves to LABELS[0] with the same offset.
    // indexColumns tries LABELS[0] first for the same reason.
    if (result.findTable(0, 0, LABELS[7]) == null) {
      clearColumns();
    }
    // Each child of the LABELS[19] form field is appended as a text node wrapped in LABELS[20] and
    // LABELS[16]. The LABELS[17] children below use LABELS[18] as the prefix instead.
    SearchFilter[] filters = forms[0].findFormChild(LABELS[19]).getChildren();
    for (int i = 0; i < filters.length; i++) {
      forms[0].appendChild((MarkupTag) new TextNode2(new StringBuilder(LABELS[20]).append(filters[i].describe()).append(LABELS[16]).toString()));
    }
    filters = forms[0].findFormChild(LABELS[17]).getChildren();
    for (int i = 0; i < filters.length; i++) {
      forms[0].appendChild((MarkupTag) new TextNode2(new StringBuilder(LABELS[18]).append(filters[i].describe()).append(LABELS[16]).toString()));
    }
    return result;
  }
  
  private void clearColumns() {
    setTableMarker(0, 0, LABELS[0]);
    setOffset(-2);
  }

  @Override
  protected boolean handleRequest(DateRange range, WebPage page)
      throws Exception {
    // The cleaned, reparsed page is used both for indexing and for the base handler, so header
    // positions match the rows it processes.
    page = decorateRequest(page);
    if (tokenSet == null) indexColumns(page);
    return super.handleRequest(range, page);
  }
  
  private void indexColumns(WebPage page) {
    HashMap<String, Integer> flags = buildColumnFlags();
    // The LABELS[0] header row is preferred, with LABELS[7] as the fallback, matching the two
    // markers set by clearColumns and the constructor.
    String[] headers = page.findHeaderRow(0, LABELS[0]);
    if (headers == null) {
      headers = page.findHeaderRow(0, LABELS[7]);
    }
    // Header cells are cut at the first double quote before matching.
    for (int i = 0; i < headers.length; i++) {
      headers[i] = StringUtil.substringBefore(headers[i], '\"');
    }
    // When several cells match a label, the last one wins. If none match, the index keeps its
    // earlier value.
    for (int i = 0; i < headers.length; i++) {
      if (headers[i].equals(LABELS[6])) nameColumn = i;
      else if (headers[i].equals(LABELS[4])) quoteColumn = i;
    }
    // Header names are turned into column flags through the map, and the resulting array is
    // registered under LABELS[15].
    short[] flagValues = RecordUtils.toShortArray(headers, flags);
    mapColumnTypes(LABELS[15], flagValues);
  }

  private HashMap<String, Integer> buildColumnFlags() {
    HashMap<String, Integer> flags = new HashMap<String, Integer>();
    flags.put(LABELS[0], 1);
    flags.put(LABELS[7], 1);
    flags.put(LABELS[6], 4);
    flags.put(LABELS[4], 8);
    flags.put(LABELS[3], 1024);
    flags.put(LABELS[5], 1024);
    return flags;
  }
  
  @Override
  protected String[] rewriteRow(DateRange range, String[] row) {
    // Only rows whose length equals tokenSet.size() are rewritten. Other rows reach the base class
    // untouched.
    if (isFullRow(row)) {
      // Example: a first cell "X 10" keeps "X", then becomes "X " followed by range.start
      // formatted with LABELS[14].
      String[] keyTokens = row[0].split(" ");
      String time = range.start.format(LABELS[14]);
      row[0] = new StringBuilder(keyTokens[0]).append(" ").append(time).toString();
      row[nameColumn] = StringUtil.removeAll(row[nameColumn], "");
      row[quoteColumn] = StringUtil.removeAll(row[quoteColumn], "");
      try {
        // On ParseException the trace is printed and the last cell keeps its unnormalized text.
        row[row.length - 1] = TextNormalizer.normalize(row[row.length - 1]);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return super.rewriteRow(range, row);
  }
  
  private boolean isFullRow(String[] row) {
    int l = row.length;
    return l == tokenSet.size();
  }

  @Override
  protected WebPage decorateRequest(WebPage page) throws Exception {
    // Both substrings are removed in this order, and the text is reparsed under the original URL.
    String source = StringUtil.replaceAll(page.getText(), LABELS[2], "");
    source = StringUtil.replaceAll(source, LABELS[1], 
        "");
    StringBufferStream stream = new StringBufferStream(source);
    return getParser().parse(stream, page.getUrl());
  }
  /**
   * A one-character input is XORed with 'z'. Any other length is returned unchanged for
   * decodeString.
   */
  private static char[] toScrambledChars(String s) {

    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 'z';
    }
    return chars;
  }

  // XOR-decodes an embedded string with a five-byte key.
  private static String decodeString(char[] chars) {
    
    for (int i = 0, l = chars.length; i < l; i++) {
      switch (i % 5) {
      
      case 0:
        chars[i] ^= 0x1b;
        break;        
      case 1:
        chars[i] ^= 0x73;
        break;
      case 2:
        chars[i] ^= 0x13;
        break;
          
      case 3:
        chars[i] ^= 0x65;
        break;
  
      default:
        chars[i] ^= 0x7a;
      }
      
    }
    return new String(chars).intern();
  }

}
