/*
 * Configures a BaseTask with two named page links and changes its parse setup on each refresh
 * according to Config2.mode and which link is selected. pageLinks is built in a static block that
 * reads keys, so it relies on keys being initialized earlier in the text. The three key arrays
 * below it are set afterwards, but still before any constructor runs. nextResult may fetch one
 * extra page to step past a page containing keys[15].
 */
package app.ui;

public final class ScreenController extends BaseTask {
  private static final NameMapping[] pageLinks;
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
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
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
    pageLinks =
      new NameMapping[] {
        new NameMapping(keys[17], keys[19]),
        new NameMapping(keys[18], keys[16])
      };
  }

  private static final String[] primaryKeys =
    StringUtil.asArray(
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))
    );
  private static final String[] secondaryKeys =
    StringUtil.asArray(
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))
    );
  private static final String[] tertiaryKeys =
    StringUtil.asArray(
      decodeString(toXorChars("")),
      "",
      ""
    );

  public ScreenController() {
    super(keys[7]);
    setCategoryAndRules(keys[4], pageLinks);
    beginMcStateRanged(keys[2], keys[5], keys[0]);

    setToSource(primaryKeys, secondaryKeys, tertiaryKeys);

    addParam(keys[6], keys[3]);

    addSetupValue(keys[1]);
  }

  @Override
  public void refresh() {
    int mode = Config2.mode;
    // The start tag is always the first link's name, and it is set before any branch is taken.
    setStartTag(pageLinks[0].getName());
    if (mode == 0) {
      // This path handles mode 0 with the first link selected. It sets an 8-value pattern and
      // secondary rule (0, 0), refreshes and returns, so the 6-value pattern below is never
      // applied on this path.
      if (NameMapping.indexOfName(pageLinks, getSelectedName()) == 0) {
        addStepValue(keys[10]);
        addStepLabel(keys[13]);
        setSecondaryRule(0, 0, keys[12]);
        setPatternAndParse(keys[9], new short[] {1, 0, 0, 4, 0, 0, 0, 1024});
        if (mode == 0) {
          super.refresh();
          return;
        }
      }
      // Each step text is keys[14] plus the value of the second rule plus a suffix. getRules()
      // must return at least two entries, or index 1 throws.
      addStepText((new StringBuilder(keys[14]).append(getRules()[1].getValue()).append((keys[8]))).toString());
      addStepText((new StringBuilder((keys[14])).append(getRules()[1].getValue()).append((keys[11]))).toString());
      setSecondaryRule(0, 1, keys[12]);
    }
    // This line is reached in mode 0 with any other link selected, and in every other mode.
    // Outside mode 0, only the start tag and this pattern are set.
    setPatternAndParse(keys[9], new short[] {0, 1, 0, 4, 0, 1024});
    super.refresh();
  }

  @Override
  public WebPage nextResult() throws Exception {
    if (NameMapping.indexOfName(pageLinks, getSelectedName()) == 0) {
      return super.nextResult();
    }
    WebPage page = super.nextResult();
    // Only one extra fetch is made, so if the next page also contains the marker it is returned as
    // is.
    if (Config2.mode == 0 && page.containsText(keys[15])) {
      page = super.nextResult();
    }
    return page;
  }

private static char[] toXorChars(String raw) {
    char[] chars = raw.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x67;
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
          key = 119;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 103;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
