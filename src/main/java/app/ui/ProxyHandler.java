/*
 * Sets up a form that runs at a four-hour interval. At response time it parses an item count,
 * follows a link and stores the executed form's result as the first source. filterRequest gives
 * special handling to ranges that include the cutoff date.
 */
package app.ui;

public final class ProxyHandler extends BaseForm {
  /**
   * Written only by prepareResponse; a RuntimeException during parsing leaves it unchanged.
   */
  private int itemCount;

  private static final String[] strings = new String[] {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
  };

  private static final String[] typeNames  = StringUtil.asArray(
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
  decodeString(decodeChars("")));

  private static final String[] typeValues = StringUtil.asArray(
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
  decodeString(decodeChars("")));

  private static final String[] typeExtras = StringUtil.asArray(
  decodeString(decodeChars("")), "", "");

  public ProxyHandler() {
    super(strings[0]);

    setInterval(TimeUtils.hoursToMillis(4L));
    setInfo(strings[3], strings[1], strings[9]);

    setAltTitle(strings[6]);
    setLocalized(true);
    setToSource(typeNames, typeValues, typeExtras);

    setChecked(strings[7], false);
    addParam(strings[10], strings[2]);
    form.setEnabled(true);
    setSecondaryRule(1, 0, strings[5]);

    setPatternAndParse(strings[8], new short[] {1, 0, 2, 4, 0, 0, 2048});
    addBits((short) 8192);
    addSetupValue(strings[4]);
  }

  @Override
  public WebPage prepareResponse() throws Exception {
    WebPage res = super.prepareResponse();

    try {
      // Only RuntimeException is caught here, so a checked exception from extraction propagates to
      // the caller.
      itemCount = NumberParser2.parseInt(res.extractText(0, strings[11], -1));
    } catch (RuntimeException ex) {
      Log.error(ex);
    }

    res = res.findLink(strings[12]).follow(getClient());

    // Each prepared response overwrites slot 0 of the inherited sources array with the executed
    // form's result.
    sources[0] = form.execute(res, this);

    return res;
  }

  @Override
  public boolean filterRequest(WebPage page, DateRange range) throws Exception {
    // If the range includes the cutoff and ends on day 1, the method returns true without asking
    // the base. If it ends on day 5, the end becomes day 4 before super decides. A range without
    // the cutoff is passed on unchanged.
    boolean res = range.includes(getCutoffDate());

    if (res) {
      if (range.end.day == 1) {
        return true;
      }
      range = new DateRange(range.start, range.end.previousDay());
    }

    res = super.filterRequest(page, range);

    return res;
  }

  /**
   * A one-character literal is first XORed with 0x18; any other length is returned as is.
   */
  private static char[] decodeChars(final String str) {
    final char[] chars = str.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ (char) 0x18);
    }
    return chars;
  }

  /**
   * XORs each char with a key chosen by index mod 5 and interns the result, in the same way as the
   * other decoders but with different keys.
   */
  private static String decodeString(final char[] chars) {
    for (int index = 0, size = chars.length; index < size; index++) {
      chars[index] = (char) (chars[index] ^ ((index % 5) != 0 ? (index % 5) != 1 ? (index % 5) != 2
              ? (index % 5) != 3 ? 0x18 : (char) 0x6a : (char) 0x46 : (char) 0x16 : (char) 0x22));
    }
    return new String(chars).intern();
  }
}
