/*
 * BaseTask subclass whose constructor alone sets it up: a name, three titles, one-entry label, tip
 * and hint arrays, one parameter with an empty value, a position, flags and a group. Every string
 * comes from static tables run through toCharArrayPadded and decodeString while the class
 * initializes.
 */
package app.ui;

import app.ui.BaseTask;

public class OptionsPanel2 extends BaseTask {

  private static final String[] strings = {
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded("")),
    decodeString(toCharArrayPadded(""))};

  /**
   * Seven entries, the same length as the flag array of DefaultPreferences, with indexes 2 to 5
   * left at zero.
   */
  private final static short[] flagBits = { 1, 2, 0, 0, 0, 0, 1024 };

  private final static String[] labels = { decodeString(toCharArrayPadded("")) };

  private final static String[] tips = { decodeString(toCharArrayPadded("")) };

  private final static String[] hints = { decodeString(toCharArrayPadded("")) };

  public OptionsPanel2() {

    // All eight entries of strings are used in this constructor and nowhere else.
    super(strings[2]);
    setTitles(strings[3], strings[1], strings[7]);
    setLabels(labels, tips, hints);
    addParam(strings[0], "");
    setPosition(0, 0, strings[6]);
    setFlags(strings[4], flagBits);
    setGroup(strings[5]);
  }

  // Single-character literals get an extra XOR before decoding.
  private static char[] toCharArrayPadded(String s) {
    char[] c = s.toCharArray();
    // Only a one-char string gets this extra XOR with 56.
    if( c.length == 1)
      c[0] = (char) (c[0] ^ 56);
    return c;
  }

  // Reverses the XOR obfuscation applied to string literals.
  private static String decodeString(char[] c) {
    // Keys repeat every five positions, so index 5 uses the case 0 key again.
    int i = 0;
    for(int l = c.length; l > i; i++) {
      int k;
      switch (i % 5) {
        case 0: k = 28; break;
        case 1: k = 64; break;
        case 2: k = 52; break;
        case 3: k = 87; break;
        default: k = 56; break;
      }
      c[i] = (char) (c[i] ^ k);
    }
    String s = new String(c).intern();
    return s;
  }

}
