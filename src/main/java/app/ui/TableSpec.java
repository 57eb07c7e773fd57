/*
 * Panel that describes a table read from a WebPage. The constructor sets the keys, title and
 * column types, and addRows copies the page's table rows into a StatBlock. formatRow then trims
 * the third and fourth cells after the parent class has formatted the row.
 */
package app.ui;

public final class TableSpec extends BasePanel {
  private final static String[] keys;
  
  static {
    String[] decoded= new String[5];
    decoded[0]= decode("");
    decoded[1]= decode("");
    decoded[2]= decode("");
    decoded[3]= decode("");
    decoded[4]= decode("");
    keys= decoded;
  }
  
  public TableSpec() {
    super(keys[2], keys[4], keys[3]);
    setTitle(keys[1]);
    setColumnTypes(new short[] {0, 0, 2, 4, 8, 64, 128, 16, 64, 128, 16, 64, 128, 1024});
  }
  
  @Override
  protected boolean addRows(WebPage page, StatBlock block) {
    int flow= Flags3.flowMode;
    String[][] rows= page.getTable(0, 0, keys[0]);

    // Rows start at index 2, so the first two table rows are skipped; when flowMode is zero, the
    // loop returns true once i reaches rows.length.
    int i= 2;
    boolean checkBound= flow == 0;
    while (true) {
      if (!checkBound || i < rows.length) {
        addRow(block, rows[i]);
      } else if (flow == 0) {
        return true;
      }
      i++;
      checkBound= true;
    }    
  }
  
  @Override
  protected String[] formatRow(DateRange range, String[] elements) {
    String[] formatted= super.formatRow(range, elements);
    // Cells 2 and 3 are cut at '(' only after the parent class has formatted them, so the parent
    // still sees the full text.
    formatted[2]= StringUtil.substringBefore(formatted[2], '(');
    formatted[3]= StringUtil.substringBefore(formatted[3], '(');
    return formatted;
  }
  
  private static String decode(String encoded) {
    char[] chars= encoded.toCharArray();
    for (int i= 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
            key= 38;
            break;
        case 1:
            key= 78;
            break;
        case 2:
            key= 113;
            break;
        case 3:
            key= 88;
            break;
        default:
            key= 126;
            break;
      }
      chars[i]= (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
