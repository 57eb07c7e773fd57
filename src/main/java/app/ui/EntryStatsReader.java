/*
 * Configures a BaseTask that builds two parameter sets for its request and reads bonus and weight
 * figures from a result page's tables into a StatBlock. Which tables are read depends on
 * Config2.mode. In mode 0, only tables with more than two rows whose last row starts with keys[0]
 * count; in any other mode, every non-empty table does. The last row of each counted table is
 * parsed, and because the fields are assigned rather than added, the last counted table wins.
 */
package app.ui;

public final class EntryStatsReader extends BaseTask {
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
      decodeString(toXorChars(""))
  };

  static {
    groupKeys =
    StringUtil.asArray(
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))
    );
    groupLabels =
      StringUtil.asArray(
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
      );
    extraLabels =
      StringUtil.asArray(
        decodeString(toXorChars("")),
        "",
        ""
      );
  }

  public EntryStatsReader() {
    super(keys[4]);
    beginMcStateRanged(keys[1], keys[3], keys[5]);

    addStepText(keys[2]);

    setValueSourceTriple(groupKeys, groupLabels, extraLabels);

    addBits((short) 4, (short) 8, (short) 1024);
  }

  @Override
  public ParamSet[] buildEntries() throws Exception {
    // The first set pairs keys[3] and keys[5], the same labels given to beginMcStateRanged, with
    // getFirstValue and getSecondValue. The second set is named keys[2] and carries no params.
    return new ParamSet[] {
      new ParamSet(
        keys[6],
        new Param[] {
          new Param(keys[3], getFirstValue()),
          new Param(keys[5], getSecondValue())
      }
      ),
      new ParamSet(keys[2])
    };
  }

  @Override
  protected boolean parseStats(WebPage page, StatBlock stats) {
    int verificationState = Config2.mode;
    Attribute[] elements = page.tables();
    for (int i = 0; i < elements.length; ) {
      String[][] table = elements[i].getValues();
      int len = table.length;
      String[] lastRow;
      if (verificationState == 0) {
        if (len <= 2) {
          ++i;
          continue;
        }
        lastRow = table[table.length - 1];
        // len is reused as a flag: 1 when the marker matches, 0 otherwise. Outside mode 0 it keeps
        // the row count, so a 0-row table is skipped and any other table is parsed.
        len = lastRow[0].equals(keys[0]) ? 1 : 0;
      }
      if (len != 0) {
        lastRow = table[table.length - 1];
        String[] values = lastRow;
        // Column positions are fixed: index 2 holds defense, the second-to-last holds speed and
        // the last holds weight. A five-cell row, for example, gives indices 2, 3 and 4.
        stats.defenseBonus = NumberParser.parseValue(values[2]);
        stats.speedBonus = NumberParser.parseValue(values[values.length - 2]);
        stats.weight = NumberParser2.parseDouble(values[values.length - 1]);
      }
      ++i;
    }
    return true;
  }



private static char[] toXorChars(String raw) {
    char[] chars = raw.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x70;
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
          key = 63;
          break;
        case 1:
          key = 91;
          break;
        case 2:
          key = 76;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 112;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
