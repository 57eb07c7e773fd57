/*
 * Provides a map pre-filled with three settings, each keyed by the text Messages.get returns for a
 * decoded name; the third entry maps to a tab character.
 */
package app.ui;

import java.util.HashMap;

class DefaultSettingsMap extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
    private static final String[] encodedStrings = {decode(""), decode(""), decode("")};

    DefaultSettingsMap() {
        // Keys are resolved at construction time, so the map holds whatever Messages returns then;
        // if two keys resolve to the same text, the later put overwrites the earlier entry.
        put(Messages.get(encodedStrings[0]), "");
        put(Messages.get(encodedStrings[1]), "");
        put(Messages.get(encodedStrings[2]), "\t");
    }

    // Undoes the rotating XOR applied to the string literals
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with one of five keys chosen by its index modulo 5, and the
        // result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
