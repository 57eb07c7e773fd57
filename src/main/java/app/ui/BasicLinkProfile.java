/*
 * Configures a fetch task from a table of constant strings and, on each response, adds parsed
 * values into a StatBlock. The constructor sets the request, selector, value-source triple, a
 * parameter, three bit flags and the origin, building the request URL around the given link name.
 * parseResponse first sends the page through redirect, which swaps one marker in the body and has
 * the session build a new page from the result. It then picks one of two ways to read the figures,
 * based on the task name. Both ways add to defenseBonus and weight, and only the table path also
 * adds to speedBonus.
 */
package app.ui;

class BasicLinkProfile extends BaseTask {
  private static final String[] keyNames =
      StringUtil.asArray(decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")));
  private static final String[] valueNames =
      StringUtil.asArray(decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")));
  private static final String[] defaultValues = StringUtil.asArray(decode(prepareChars("")), "", "");
  /**
   * Every later use reads this array by position (indexes 0 to 14), so reordering entries changes
   * which constant each call receives.
   */
  private static final String[] strings =
  {decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
   decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
   decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
   decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
   decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars(""))};

  protected BasicLinkProfile(String taskName, String linkName) {
    super(taskName);
    // The request URL is the link name placed between a fixed prefix and suffix.
    setRequest(strings[12] + linkName + strings[7],
               strings[14],
               strings[11]);
    setAltTitle(strings[13]);
    setSelector(strings[10]);
    setValueSourceTriple(keyNames, valueNames, defaultValues);
    addParam(strings[6], strings[9]);
    addThreeBits((short) 4,
                    (short) 8,
                    (short) 1024);
    setOrigin(strings[8]);
  }

  /**
   * Rewrites the page body before it is parsed.
   */
  @Override
  protected WebPage redirect(WebPage page) throws Exception {
    // The rewritten body goes back to the session with the page's own URL, so the returned page
    // keeps the original address.
    String newBody = StringUtil.replaceAll(page.getBody(), strings[5], strings[4]);
    return session().fetchPage(new StringBufferStream(newBody), page.getUrl());
  }

  @Override
  protected boolean parseResponse(WebPage page, StatBlock data) throws Exception {
    // The rewrite runs before any lookup, so both branches below see the replaced body.
    page = redirect(page);
    if (getName().equals(strings[1])) {
      String value = page.textContaining(strings[3]);
      // The defense figure is the 2 characters after the last occurrence of strings[3], and the
      // weight is the 5 characters after the last strings[0].
      data.defenseBonus += NumberParser.parseValue(sliceAfter(value, strings[3], 2));
      data.weight += NumberParser2.parseAmount(sliceAfter(value, strings[0], 5));
    }
    else {
      // Reads column 1 of rows 2, 9 and the last row of the first matching table, so a grid with
      // fewer than 10 rows throws ArrayIndexOutOfBoundsException.
      String[][] grid = page.table(0, 0, strings[2]);
      data.defenseBonus += NumberParser.parseValue(grid[2][1]);
      data.speedBonus += NumberParser.parseValue(grid[9][1]);
      data.weight += NumberParser2.parseAmount(grid[grid.length - 1][1]);
    }
    return true;
  }

  /**
   * Returns amount characters starting just past the last occurrence of mark; for s = "ab:12xy",
   * mark ":" and amount 2, start is 2 + 1 = 3 and the result is "12". If mark is missing, start
   * becomes mark.length() - 1, and a slice running past the end throws
   * StringIndexOutOfBoundsException.
   */
  private String sliceAfter(String s, String mark, int amount) {
    int start = s.lastIndexOf(mark) + mark.length();
    return s.substring(start, start + amount);
  }

  /**
   * Only a one-character input gets this extra XOR with 0x19; longer or empty inputs pass through
   * unchanged.
   */
  private static char[] prepareChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x19;
    }
    return chars;
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(char[] chars) {
    // Each character is XORed in place with a key that repeats every five positions; for example i
    // = 7 gives 7 % 5 = 2 and key 74. Interning makes equal results share one instance.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 42;
          break;
        case 1:
          key = 124;
          break;
        case 2:
          key = 74;
          break;
        case 3:
          key = 57;
          break;
        default:
          key = 25;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
