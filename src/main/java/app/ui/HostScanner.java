/*
 * Builds a web form that reads an item count from a page opened at an address derived from the
 * response host, then works through a table of entries around the base request handling. For each
 * row whose date range starts on day 1 and ends in the same month, processEntries gathers
 * statistics and marks the row checked, then submits a form. processRequest calls processEntries
 * twice: first with a timeout of 0, which skips polling, and then after the superclass with up to
 * 30 polling attempts. Every string it uses comes from static arrays filled at class load and read
 * by position.
 */
package app.ui;

public final class HostScanner extends BaseForm {

  /**
   * Positional table of text read by the constructor and the request methods, so each index a
   * caller uses must stay in step with this order.
   */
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

  /**
   * typeNames, typeValues and typeExtras go together to setToSource; only the first extras entry
   * is built from the table, the other two are empty.
   */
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

  /**
   * Set only in prepareResponse; if opening or parsing fails, the exception is logged and the
   * previous value is kept.
   */
  private int itemCount;

  public HostScanner() {
    super(strings[3]);

    setInfo(strings[0], strings[1], strings[2]);
    setExecutor(new DelayedExecutor(10000L));
    setAltTitle(strings[8]);

    addStepLabel(strings[5]);
    setToSource(typeNames, typeValues, typeExtras);

    addSelect(strings[6], "");
    addSelect(strings[4], strings[9]);
    parseTokens(new short[] {0, 0, 2, 2048, 0});
    addBits((short) 8192);
    addSetupValue(strings[7]);
  }

  @Override
  public WebPage prepareResponse() throws Exception {
    WebPage res = super.prepareResponse();

    // A failure is logged, not thrown, so the caller always gets a page: the base response if open
    // failed, or the opened page if only the count parsing failed.
    try {
      res = getClient().open(
          new StringBuilder(strings[16]).append(res.getUrl().getHost()).append(strings[15])
              .toString(), res);
      itemCount = NumberParser2.parseInt(res.extractText(0, strings[17], -1));
    } catch (Exception ex) {
      Log.error(ex);
    }

    return res;
  }

  @Override
  public boolean processRequest(WebPage page, DateRange range) throws Exception {
    processEntries(page, 0);

    boolean res = super.processRequest(page, range);

    // This pass can poll 30 times with a 30-second pause after each check that still finds a
    // marker, so it may block for about 15 minutes.
    processEntries(page, 30);

    return res;
  }

  @Override
  protected boolean acceptPage(DateRange range, WebPage page) {
    // Accepts every page whatever the range.
    return true;
  }

  /**
   * Opens an address made of a fixed prefix, the current page's host and a fixed suffix, passing
   * the current page along to open.
   */
  private WebPage requestWithHost(final WebPage page) throws Exception {
    return getClient().open(
        new StringBuilder(strings[16]).append(page.getUrl().getHost()).append(strings[21])
            .toString(), page);
  }

  private void applyHeaders(final WebPage page, StatBlock stats) {
    fillStats(stats, page.extractBlock(0, -3, strings[20], -1));
  }

  // Reloads the page up to timeout times, pausing while either marker is still present.
  private void waitUntilReady(WebPage page, int timeout) throws Exception {
    // The pre-decrement sets the number of checks: a timeout of 0 becomes -1 and the body never
    // runs, while 2 allows at most two reloads. The loop ends early once a reload shows neither
    // marker.
    for (boolean res = true; res && --timeout >= 0;) {
      final WebPage current = requestWithHost(page);

      res = current.find(-1, strings[18]) != null || current.find(-1, strings[19]) != null;

      if (res) {
        try {
          Thread.sleep(TimeUtils.secondsToMillis(30L));
        } catch (InterruptedException interrupted) {
          // check again right away
        }
      }
    }
  }

  private void processEntries(WebPage page, final int timeout) throws Exception {
    waitUntilReady(page, timeout);

    boolean res = false;

    // The table is read from a fresh reload, so the rows reflect the state after any waiting.
    page = requestWithHost(page);

    final Annotation[] tr = page.findElement(0, 1, strings[11]).cells();

    // Starting at 1 skips the first cell of the element.
    for (int index = 1; index < tr.length; index++) {
      final String[] row = tr[index].getValues();
      // Column 2 holds both dates: its first 10 characters give the start and its last 10 give the
      // end, and both are parsed with the same pattern.
      final DateRange range = new DateRange(Key.parseDate(StringUtil.left(row[2], 10), strings[14]),
          Key.parseDate(StringUtil.right(row[2], 10), strings[14]));

      // Only the month fields are compared, not the year. A range starting on day 1 passes, while
      // one starting on day 2 is skipped.
      if (range.start.month == range.end.month && range.start.day == 1) {
        try {
          if (waitFor(range)) {
            final ParameterizedUrl scriptTag = tr[index].findLink(strings[10]);

            if (scriptTag != null) {
              final WebPage form = scriptTag.follow(getClient());
              final StatBlock task = new StatBlock();

              applyHeaders(form, task);
              addStats(range, task);
            }
          }
          ((TextNode2) tr[index].elementsOfType(TextNode2.class)[0]).setChecked(true);
          res = true;
        } catch (Exception ex) {
          Log.error(ex);
        }
      }
    }

    // The form is submitted only if at least one row reached res = true; with no matching rows
    // nothing is sent.
    if (res) {
      try {
        final AttributeMap form = page.getForm(strings[12]);

        form.setAttributeValue(strings[13], "");
        form.execute(getClient());
      } catch (Exception ex) {
        Log.error(ex);
      }
    }
  }

  /**
   * A one-character literal is XORed with 0x58 here, before decodeString applies its own key to
   * it. Longer literals are passed through unchanged.
   */
  private static char[] decodeChars(final String str) {
    final char[] chars = str.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ (char) 0x58);
    }
    return chars;
  }

  /**
   * Each char is XORed in place with one of five keys chosen by index mod 5, so the key pattern
   * repeats every five positions. The result is interned so that equal strings share one instance.
   */
  private static String decodeString(final char[] chars) {
    for (int index = 0, size = chars.length; index < size; index++) {
      chars[index] = (char) (chars[index] ^ ((index % 5) != 0 ? (index % 5) != 1 ? (index % 5) != 2
              ? (index % 5) != 3 ? 0x58 : (char) 0x6e : (char) 0xa : (char) 0x60 : (char) 0x5a));
    }
    return new String(chars).intern();
  }
}
