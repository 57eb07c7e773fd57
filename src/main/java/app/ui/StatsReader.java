/*
 * Configures a BaseTask with one step text and a value-source pair, then adds bonus and weight
 * figures from a result page onto a StatBlock. Every field is increased with +=, so values already
 * in the StatBlock are kept and summed. This differs from EntryStatsReader, which overwrites them.
 */
package app.ui;

public final class StatsReader extends BaseTask {
  private static final String[] groupKeys;
  private static final String[] groupLabels;
  private static final String[] keys;

  static {
    keys =
      new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
      };
    groupKeys =
      StringUtil.asArray(
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
      );
    groupLabels =
      StringUtil.asArray(
        "",
        "",
        decodeString(toXorChars(""))
      );
  }

  public StatsReader() {
    super(keys[2]);
    beginMcStateRanged(keys[4], keys[1], keys[3]);

    addStepText(keys[0]);


    setValueSourcePair(groupKeys,  groupLabels);

    addSixBits((short) 2, (short) 4, (short) 8, (short) 16, (short) 128, (short) 1024);
  }

  @Override
  protected boolean parseStats(WebPage page, StatBlock stats) throws Exception {
    // Rows 1 to 4 are read: column 1 in row 1 and column 2 in rows 2 to 4, so the table needs at
    // least five rows. A shorter table throws ArrayIndexOutOfBoundsException, which parseStats
    // passes on to its caller.
    String[][] table = page.readTable(0, 0, keys[5]);
    stats.weight += NumberParser2.parseDouble(table[1][1]);
    stats.speedBonus += NumberParser.parseValue(table[2][2]);
    stats.luckBonus += NumberParser.parseValue(table[3][2]);
    stats.resistBonus += NumberParser.parseValue(table[4][2]);

    // Attack and defense come from cells 1 and 2 of a second lookup by keys[6].
    String[] row = page.readRowAt(-1, 0, keys[6], -1);
    stats.attackBonus += NumberParser.parseValue(row[1]);
    stats.defenseBonus += NumberParser.parseValue(row[2]);
    return true;
  }



private static char[] toXorChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      // Only a one-char string is changed, by 12, the value decodeString uses at cycle position 4.
      // Longer strings come back as an unchanged copy.
      chars[0] ^= 12;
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
          key = 94;
          break;
        case 1:
          key = 64;
          break;
        case 2:
          key = 59;
          break;
        case 3:
          key = 13;
          break;
        default:
          key = 12;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
