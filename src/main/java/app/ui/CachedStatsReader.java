/*
 * Sets up a BaseTask whose constructor registers a ranged state, a step value, a value-source
 * triple, a secondary rule, a setup value and a bit pair, all taken from static string tables. It
 * also overrides the filter so that, before deferring to the base filter, it can install a default
 * token pattern read from the page. The keys initializer comes before the static block in the
 * text, so keys is filled first. The default pattern is loaded only while checks are enabled and
 * the inherited tokenSet is still null.
 */
package app.ui;

import java.util.HashMap;

public class CachedStatsReader extends BaseTask {
  private static final String[] groupKeys;
  private static final String[] groupLabels;
  private static final String[] extraLabels;
  private static final String[] keys =
    new String[] {
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars(""))
  };

  static {
    groupKeys = StringUtil.asArray(decodeString(toXorChars("")));
    groupLabels =
    StringUtil.asArray(decodeString(toXorChars("")));
    extraLabels =
      StringUtil.asArray(decodeString(toXorChars("")));
  }

  public CachedStatsReader() {
    super(keys[2]);
    beginMcStateRanged(keys[0], keys[5], keys[1]);

    addStepValue(keys[4]);

    setVoTriple(groupKeys, groupLabels, extraLabels);

    setSecondaryRule(0, 0, keys[3]);

    addSetupValue(keys[6]);

    addBits((short) 4, (short) 1024);
  }

  @Override
  protected boolean applyFilter(DateRange range, WebPage page) throws Exception {
    // Endpoint.skipChecks short-circuits the null test. With checks skipped, no defaults are
    // loaded and the base filter sees the inherited state unchanged.
    if (!Endpoint.skipChecks && tokenSet == null) {
      loadDefaults(page);
    }
    return super.applyFilter(range, page);
  }

  private void loadDefaults(WebPage page) {
    HashMap<String, Integer> map = buildDefaultMap();
    String[] row = page.readRow(0, keys[3]);
    short[] tokens = RecordUtils.toShortArray(row, map);
    // The last token is overwritten with 1024 whatever the row produced. If toShortArray returns
    // an empty array, this assignment throws ArrayIndexOutOfBoundsException.
    tokens[tokens.length-1] = 1024;
    setPatternAndParse(keys[7], tokens);
  }

  private HashMap<String, Integer> buildDefaultMap() {
    HashMap<String, Integer> map = new HashMap<String, Integer>();
    // keys[3] maps to 1 and keys[8] to 4. keys[3] is also the label given to readRow and to
    // setSecondaryRule in the constructor.
    map.put(keys[3], 1);
    map.put(keys[8], 4);
    return map;
  }

private static char[] toXorChars(String raw) {
    char[] chars = raw.toCharArray();
    // Only one-char input is changed, by 0x2b, the same value decodeString uses at cycle position
    // 4. Longer input comes back as an unchanged copy.
    if (chars.length == 1) {
      chars[0] ^= 0x2b;
    }
    return chars;
  }

// Restores an obfuscated string by XOR-ing each char with a repeating five-value key.
private static String decodeString(char[] chars) {
    for (int i = 0, len = chars.length; i < len; ++i) {
      char c = chars[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 91;
          break;
        case 1:
          key = 35;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 109;
          break;
        default:
          key = 43;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
