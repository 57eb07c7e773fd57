/*
 * Configures a BaseTask entirely in its constructor from four static string tables, with no
 * overridden behaviour. It sets a ranged state, an alternate title, one step value, a value-source
 * triple, an indexed primary rule and two bit sets. Every table entry is produced at class load by
 * toXorChars followed by decodeString.
 */
package app.ui;

public class ConfigDefaults extends BaseTask {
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

  private static final String[] primaryKeys =
    new String[] {
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars(""))
  };

  private static final String[] secondaryKeys =
    new String[] {
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))
    };

  private static final String[] tertiaryKeys =
    new String[] {
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))
    };

  public ConfigDefaults() {
    super(keys[1]);
    beginMcStateRanged(keys[6], keys[3], keys[5]);

    setAltTitle(keys[0]);
    addStepValue(keys[4]);

    // The arrays are passed in the order tertiary, primary, secondary. Swapping them to match
    // their names would change which source fills each slot.
    setValueSourceTriple(tertiaryKeys, primaryKeys, secondaryKeys);

    setPrimaryRuleIndexed(-1, 0, keys[2], -1);

    // There are two separate addBits calls: a ten-element array first, then three short values.
    // Both end with 1024.
    addBits(new short[] {0, 2, 0, 8, 0, 0, 0, 0, 0, 1024});

    addBits((short) 2, (short) 8, (short) 1024);
  }


private static char[] toXorChars(String raw) {
    char[] chars = raw.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 44;
    }
    return chars;
  }

// Restores an obfuscated string by XOR-ing each char with a repeating five-value key.
private static String decodeString(char[] chars) {
    // Each char is XORed with the key chosen by its index mod 5. A 7-char input, for example, uses
    // the keys for remainders 0, 1, 2, 3, 4, 0, 1. intern makes equal results share one instance.
    for (int i = 0, len = chars.length; i < len; ++i) {
      char c = chars[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 32;
          break;
        case 1:
          key = 45;
          break;
        case 2:
          key = 80;
          break;
        case 3:
          key = 10;
          break;
        default:
          key = 44;
          break;
      }
      chars[i] = (char) (c ^ key);
    }
    return new String(chars).intern();
  }
}
