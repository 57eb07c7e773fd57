/*
 * BaseTask subclass set up entirely in its constructor from static string tables, default
 * name/value pairs and a seven-entry flag array. Every string goes through toCharArrayPadded and
 * then decodeString while the class initializes. run swaps in a linked page, may log a step, and
 * defers to BaseTask.run unless Endpoint.skipChecks is set. adjustValues strips spaces from the
 * fifth value only when the value array matches the flag array in length.
 */
package app.ui;

import app.ui.BaseTask;
import app.ui.DebugFlags;
import app.ui.Endpoint;
import app.ui.DateRange;
import app.ui.WebPage;
import app.ui.ZonedItem;
import app.ui.StringUtil;

public final class DefaultPreferences extends BaseTask {

  /**
   * The constructor uses indexes 0 to 8, and run uses 9 and 10.
   */
  private static final String[] strings = {
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded(""))};

  private final static String[] defaultNames =
      { decodeString(toCharArrayPadded("")),
        decodeString(toCharArrayPadded("")) };

  private final static String[] defaultValues =
      { decodeString(toCharArrayPadded("")),
        decodeString(toCharArrayPadded("")) };

  public DefaultPreferences() {
    super(strings[1]);
    setTitles(strings[2], strings[7], strings[6]);
    setCategory(strings[4]);
    setDescription(strings[5]);
    setDefaults(defaultNames, defaultValues);
    setPosition(0, 0, strings[3]);
    // flagBits is declared below, but static fields are set before any instance exists, so it is
    // never null here.
    setFlags(strings[8], flagBits);
    setHelp(strings[0]);
  }

  private final static short[] flagBits = { 1, 8, 16, 64, 4, 0, 1024 };

  @Override
  protected boolean run(DateRange dr, WebPage p) throws Exception {
    // The incoming page is replaced by the loaded linked page, so both the log step and super.run
    // see the new page.
    p = p.getLink(strings[10]).load(getClient());
    // With skipChecks set, DebugFlags.enabled is returned unchanged. Otherwise it only decides
    // whether to log, and super.run's result replaces it.
    boolean result = DebugFlags.enabled;
    if( !Endpoint.skipChecks ) {
      if( result )
        ZonedItem.logStep(p, this, strings[9]);
      result = super.run(dr, p);
    }
    return result;
  }

  @Override
  protected String[] adjustValues(DateRange date, String[] result) {

    // Index 4 is touched only when result has exactly seven entries, like flagBits. Arrays of any
    // other length pass through unchanged.
    if( !Endpoint.skipChecks )
      if( result.length == flagBits.length )
        result[4] = StringUtil.removeAll(result[4], " ");

    return result;
  }

  // Single-character literals get an extra XOR before decoding.
  private static char[] toCharArrayPadded(String s) {
    char[] c = s.toCharArray();
    // Only one-char strings get this extra XOR with 1. Empty or longer strings pass through
    // unchanged.
    if( c.length == 1)
      c[0] = (char) (c[0] ^ 1);
    return c;
  }

  // Reverses the XOR obfuscation applied to string literals.
  private static String decodeString(char[] c) {
    // The keys cycle every five chars, so index 7 uses the case 2 key.
    int i = 0;
    for(int l = c.length; l > i; i++) {
      int k;
      switch (i % 5) {
        case 0: k = 105; break;
        case 1: k = 111; break;
        case 2: k = 35; break;
        case 3: k = 19; break;
        default: k = 1; break;
      }
      c[i] = (char) (c[i] ^ k);
    }
    String s = new String(c).intern();
    return s;
  }


}
