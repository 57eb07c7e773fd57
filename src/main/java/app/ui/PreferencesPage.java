/*
 * Task page that sets its labels, keys, parameters and flags from a string table in the
 * constructor. It offers one option set built from the current first and second values. Its rule
 * sums stat bonuses from a page's attribute tables into a StatBlock. Unmask and then decode build
 * the string and key tables at class load, so they are ready before any constructor runs.
 */
package app.ui;

public final class PreferencesPage extends BaseTask {
  private static final String[] primaryKeys;
  private static final String[] secondaryKeys;
  private static final String[] STRINGS = { decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")) };

  static
  {
    primaryKeys = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
        decode(unmask("")));
    secondaryKeys = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));
  }

  public PreferencesPage()
  {
    super(STRINGS[13]);
    setLabels(STRINGS[14], STRINGS[6], STRINGS[8]);
    setDescription(STRINGS[11]);
    setKeys(primaryKeys, secondaryKeys);
    addParam(STRINGS[12], STRINGS[20]);
    addParam(STRINGS[18], STRINGS[16]);
    addParam(STRINGS[19], STRINGS[17]);
    addParam(STRINGS[12], STRINGS[20]);
    setFlags((short)4, (short)8, (short)256, (short)512, (short)1024);
    setHint(STRINGS[15]);
  }

  @Override
  public ParamSet[] buildOptions() {
    // Returns one set of four params. The last two read the first and second values each time this
    // is called, so later changes show up.
    return new ParamSet[] { new ParamSet(STRINGS[10], new Param[] { new Param(STRINGS[7], ""), new Param(STRINGS[9], STRINGS[9]), new Param(STRINGS[6], getFirstValue()), new Param(STRINGS[8], getSecondValue()) }) };
  }

  @Override
  protected boolean applyRule(WebPage page, StatBlock jobStats)
  {
    Attribute[] arrayOfSkill = page.getAttributes();
    for (int i = 0; i < arrayOfSkill.length; i++) {
      String[][] misc2 = arrayOfSkill[i].getTable();

      // Only tables whose first row ends with the marker are counted; the last row holds the values.
      if (misc2[0][misc2[0].length - 1].equals(STRINGS[0])) {
        String[] misc1 = misc2[0];
        String[] misc2b = misc2[(misc2.length - 1)];

        // The loop stops before the last column, which holds the marker. Headers are tested by
        // prefix in a fixed order, so a header that matches more than one prefix adds only to the
        // first bonus it matches. For example, a matching header in column 2 adds the parsed
        // misc2b[2].
        for (int j = 0; j < misc1.length - 1; j++) {
          if (misc1[j].startsWith(STRINGS[1])) {
            jobStats.attackBonus += NumberParser.parse(misc2b[j]);
          }
          else if (misc1[j].startsWith(STRINGS[5])) {
            jobStats.defenseBonus += NumberParser.parse(misc2b[j]);
          }
          else if (misc1[j].startsWith(STRINGS[2])) {
            jobStats.speedBonus += NumberParser.parse(misc2b[j]);
          }
          else if (misc1[j].startsWith(STRINGS[4])) {
            jobStats.rangeBonus += NumberParser.parse(misc2b[j]);
          }
          else if (misc1[j].startsWith(STRINGS[3])) {
            jobStats.critBonus = (jobStats.critBonus + NumberParser.parse(misc2b[j]));
          }
        }
        // Weight comes from the last column of the value row and is parsed with NumberParser2. It
        // is added once for each marked table.
        jobStats.weight = (jobStats.weight + NumberParser2.parse(misc2b[misc2b.length - 1]));
      }
    }

    // Always returns true. The rule's only effect is the changes it makes to jobStats in place.
    return true;
  }

  private static char[] unmask(String stringLiteral) {
    char[] arrayOfChar = stringLiteral.toCharArray();
    // Only a one-character input is changed here. Longer inputs reach decode untouched.
    if (arrayOfChar.length == 1) {
      arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x62));
    }
    return arrayOfChar;
  }

  /**
   * Changes the given array in place and then interns the result, so equal strings share one
   * instance.
   */
  private static String decode(char[] input) {
    char[] arrayOfChar = input;
    for (int i = 0; i < arrayOfChar.length; i++) {
      int k = i;

      // The key depends on i % 5, so positions 0 and 5 share a key, as do positions 1 and 6.
      if (i % 5 == 0) arrayOfChar[k] = ((char)(arrayOfChar[k] ^ 0x5F));
      else if (i % 5 == 1) { arrayOfChar[k] = ((char)(arrayOfChar[k] ^ 0x6C));
      }
      else if (i % 5 == 2) { arrayOfChar[k] = ((char)(arrayOfChar[k] ^ 0xF));
      }
      else if (i % 5 == 3) { arrayOfChar[k] = ((char)(arrayOfChar[k] ^ 0x3C)); }
      else {
        arrayOfChar[k] = ((char)(arrayOfChar[k] ^ 0x62));
      }
    }

    return new String(arrayOfChar).intern();
  }
}
