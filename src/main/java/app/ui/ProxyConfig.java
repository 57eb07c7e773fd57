/*
 * Configures a task entirely in its constructor. It passes one-element name, value and extra
 * arrays to setVoTriple, then registers a parameter, a select, a secondary rule, a parse pattern
 * with a short token list and a setup value. Every string is taken by position from the table
 * built at class load. All behaviour after construction comes from BaseTask.
 */
package app.ui;

public class ProxyConfig extends BaseTask {

  /**
   * classNames, classValues and classExtras each hold one entry and are handed together to
   * setVoTriple.
   */
  private static final String[] classNames  = new String[] {
                                            decodeString(decodeChars(""))
                                            };

  private static final String[] classValues = new String[] {
                                            decodeString(decodeChars(""))
                                            };

  private static final String[] classExtras = new String[] {
                                            decodeString(decodeChars(""))
                                            };

  /**
   * The constructor reads these by index, so reordering entries changes which text each setter
   * receives.
   */
  private static final String[] strings     = new String[] {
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

  public ProxyConfig() {
    super(strings[10]);

    setInfo(strings[3], strings[0], strings[9]);
    setCategory(strings[5]);
    setVoTriple(classNames, classValues, classExtras);

    addParam(strings[11], strings[4]);
    addSelect(strings[1], "");
    setSecondaryRuleWithExtra(0, 0, strings[2], strings[8]);

    setPatternAndParse(strings[7], new short[] {1, 2, 8, 64, 0, 0, 1024});
    addSetupValue(strings[6]);
  }

  /**
   * Only a one-character literal gets this extra XOR with 0x27 before decodeString processes it.
   */
  private static char[] decodeChars(final String str) {
    final char[] chars = str.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char) (chars[0] ^ (char) 0x27);
    }
    return chars;
  }

  /**
   * Same per-position XOR scheme as the other decoders, cycling through five keys by index mod 5,
   * and the result is interned.
   */
  private static String decodeString(final char[] chars) {
    for (int index = 0, size = chars.length; index < size; index++) {
      chars[index] = (char) (chars[index] ^ ((index % 5) != 0 ? (index % 5) != 1 ? (index % 5) != 2
              ? (index % 5) != 3 ? 0x27 : (char) 0x1b : (char) 0x77 : (char) 0x66 : (char) 0x4f));
    }
    return new String(chars).intern();
  }
}
