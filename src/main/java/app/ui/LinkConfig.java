/*
 * BaseTask subclass that configures itself from decoded string tables and exposes one ParamSet
 * holding start, end and a fixed third parameter. run walks a page table and turns matching rows
 * into StatBlocks applied at keys looked up from the range start. The return value depends only on
 * ControlFlags.level, read before the table is processed.
 */
package app.ui;

import app.ui.BaseTask;
import app.ui.DateRange;
import app.ui.ParamSet;
import app.ui.Param;
import app.ui.StringUtil;
import app.ui.WebPage;

public final class LinkConfig extends BaseTask {

  private static final String[] strings = {
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded(""))};

  private static final String[] keys = StringUtil.asArray(decodeString(toCharArrayPadded("")),
      decodeString(toCharArrayPadded("")));
  /**
   * The second default value is a literal empty string, paired with keys[1].
   */
  private static final String[] values = StringUtil.asArray(decodeString(toCharArrayPadded("")),"");

  public LinkConfig() {
    super(strings[5]);
    setTitles(strings[0], strings[2], strings[3]);
    setCategory(strings[4]);
    setDescription(strings[1]);
    setDefaults(keys, values);
    setPosition(0, 0, strings[6]);
    // This instance uses four flag entries, built anew on each construction, unlike the
    // seven-entry static arrays of sibling tasks.
    short[] bits = { 1, 8, 0, 1024 };
    setFlags("", bits);
    setHelp(strings[0]);
  }

  @Override
  public ParamSet[] getNodes() {
    // A new array is built on each call, so start and end reflect their values at call time and
    // callers cannot alter a shared copy.
    ParamSet[] nodes = { new ParamSet(strings[0],
        new Param[] { new Param(strings[2], getStartValue()),
        new Param(strings[3], getEndValue()), new Param(strings[7],strings[4]) } ) };
    return nodes;
  }

  @Override
  protected boolean run(DateRange dateRange, WebPage page) throws Exception {
    // Copied before the loop, so the result is unaffected by anything the row processing changes.
    int flags = ControlFlags.level;
    String s[][] = page.getTable(0, 0, strings[6]);
    // Rows whose first cell has a '.' at index 2 carry a two-digit key.
    for ( int r = 1; r < s.length; r++ ) {
      // "12.5" has its dot at index 2 and is processed, while "1.5" (dot at 1) and "123" (no dot)
      // are skipped. Row 0 is never examined.
      if (s[r][0].indexOf('.') == 2) {
        Key start = dateRange.start.lookup(NumberParser.parse(StringUtil.left(s[r][0],2)));
        StatBlock row = new StatBlock();
        // The block is filled before applyRow, so it receives the row's cells and not an empty
        // block.
        fillRow(row,s[r]);
        applyRow(start, row);
      }
    }
    return flags == 0;
  }

  // Single-character literals get an extra XOR before decoding.
  private static char[] toCharArrayPadded(String s) {
    char[] c = s.toCharArray();
    // A one-char string is XORed with 86 here before the cyclic decode.
    if( c.length == 1)
      c[0] = (char) (c[0] ^ 86);
    return c;
  }

  // Reverses the XOR obfuscation applied to string literals.
  private static String decodeString(char[] c) {
    int i = 0;
    for(int l = c.length; l > i; i++) {
      int k;
      switch (i % 5) {
        case 0: k = 120; break;
        case 1: k = 71; break;
        case 2: k = 62; break;
        case 3: k = 10; break;
        default: k = 86; break;
      }
      c[i] = (char) (c[i] ^ k);
    }
    String s = new String(c).intern();
    return s;
  }

}
