/*
 * Defines a summing task whose column layout comes from one of five argument masks. registerAll()
 * creates and registers two instances with fixed binding and calculation names. The constructor
 * picks a starting mask from the binding name, and the first call to process() may replace it
 * based on how many fields the page's first row splits into. After that choice, process()
 * delegates to the base class.
 */
package app.ui;

public final class SumFunction extends BaseTask {
  private static final String[] labels =
      new String[] {
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars(""))
      };

  protected SumFunction(String bindingName, String calcType) {
    super(bindingName);

    // The state name and the log text wrap calcType between fixed labels. labels[4] becomes the
    // primary rule and is also the delimiter that process() splits on.
    beginLcStateNamed(labels[6] + calcType + labels[5]);
    setValueSourceTriple(headers, aliases, formats);
    Logger.info(labels[6] + calcType + labels[7]);

    setPrimaryRule(0, labels[4]);
    if (bindingName.equals(labels[1])) {
      parseTokens(argMaskThree);
    } else {
      parseTokens(argMaskTwo);
    }
  }

  // ------------------------------------

  public static final void registerAll() {
    // The first instance is bound to labels[1] and so starts with argMaskThree, while the second
    // starts with argMaskTwo unless its binding equals labels[1].
    ConfigRegistry.register(new SumFunction(labels[1], labels[0]));
    ConfigRegistry.register(new SumFunction(labels[3], labels[2]));
  }

  // ------------------------------------

  private boolean done = false;

  @Override
  protected boolean process(WebPage page, StatBlock score)
      throws Exception {
    boolean subReportCount = false;

    // Runs on the first call only: the number of fields in row 0 picks the mask of equal length (8
    // for One, 9 for Four, 11 for Three, 12 for Five). The lengths all differ, so at most one test
    // matches; for example 11 fields select argMaskThree, while 10 or any unmatched count fall
    // back to argMaskTwo.
    if (!this.done) {
      String[] parts = page.split(0, labels[4]);
      if (parts.length == argMaskOne.length) {
        parseTokens(argMaskOne);
        subReportCount = true;
      }

      if (parts.length == argMaskFour.length) {
        parseTokens(argMaskFour);
        subReportCount = true;
      }

      if (parts.length == argMaskThree.length) {
        parseTokens(argMaskThree);
        subReportCount = true;
      }

      if (parts.length == argMaskFive.length) {
        parseTokens(argMaskFive);
        subReportCount = true;
      }

      if (!subReportCount) {
        parseTokens(argMaskTwo);
      }
    }

    // Set even when no test matched, so later pages keep the mask chosen here whatever their field
    // count.
    this.done = true;

    return super.process(page, score);
  }

  // ------------------ Configuration -------------------------------

  private static final String[] headers = StringUtil.asArray(
    xorDecode(toXorChars(""))
    );

  private static final String[] aliases = StringUtil.asArray(
    xorDecode(toXorChars(""))
    );

  private static final String[] formats = StringUtil.asArray(
    xorDecode(toXorChars(""))
    );

  /**
   * Each mask holds 1024 at position 1. Only argMaskOne puts 4 and 8 at positions 4 and 5 with no
   * 2; the others hold 2, 4 and 8 at positions 4 to 6, and argMaskThree and argMaskFive add 16 at
   * position 8.
   */
  private static final short[] argMaskOne = new short[] {
    0,
    1024,
    0,
    0,
    4,
    8,
    0,
    0,
  };

  private static final short[] argMaskTwo = new short[] {
    0,
    1024,
    0,
    0,
    2,
    4,
    8,
    0,
    0,
    0,
  };

  private static final short[] argMaskThree = new short[] {
    0,
    1024,
    0,
    0,
    2,
    4,
    8,
    0,
    16,
    0,
    0,
  };

  private static final short[] argMaskFour = new short[] {
    0,
    1024,
    0,
    0,
    2,
    4,
    8,
    0,
    0,
  };

  private static final short[] argMaskFive = new short[] {
    0,
    1024,
    0,
    0,
    2,
    4,
    8,
    0,
    16,
    0,
    0,
    0,
  };

  // ---------------------------------------------------------------

  // ------------- XOR String@runtime decoder -------------
  private static char[] toXorChars(String s){char[] c=s.toCharArray();if(c.length==1){c[0] ^= 87;}return c;}
  /**
   * XORs each character in place with a key cycled every five positions and interns the result.
   */
  private static String xorDecode(final char[] c){final int n=c.length;for(int i=0;i<n;i++){final int k;switch(i%5){case 0: k=54;break;case 1: k=1;break;case 2: k=126;break;case 3: k=110;break;default: k=87;break;}c[i]=(char)(c[i]^k);}return new String(c).intern();}
}
