/*
 * Configures a BaseTask subclass purely in its constructor from static decoded tables and adds no
 * overrides. The constructor sets from fixed indexes of optionLabels: the labels, group, the
 * three-column names/values/defaults, one extra parameter with a literal default, a locator at
 * index 0, column types and a description.
 */
package app.ui;

public class SettingsLoader extends BaseTask {
   private static final String[] optionNames;
   private static final String[] optionValues;
   private static final String[] optionDefaults;
   /**
    * Eight entries, and the constructor reads each one exactly once by fixed index.
    */
   private static final String[] optionLabels = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer(""))};

   public SettingsLoader() {
      super(optionLabels[1]);
      this.setLabels(optionLabels[2], optionLabels[5], optionLabels[6]);
      this.setGroup(optionLabels[4]);
      this.setColumns(optionNames, optionValues, optionDefaults);
      addParam(optionLabels[0], "");
      this.setLocator(0, optionLabels[3]);
      // Only slots 2, 3 and 7 are set, giving {0, 0, 4, 8, 0, 0, 0, 1024}; every other slot keeps
      // the zero that Java assigns to new arrays.
      short[] types = new short[8];
      types[2] = 4;
      types[3] = 8;
      types[7] = 1024;
      this.setColumnTypes(types);
      this.setDescription(optionLabels[7]);
   }

   // Single-character strings get an extra XOR before decoding.
   private static char[] toCharBuffer(String source) {
      char[] chars = source.toCharArray();
      if (chars.length == 1) {
         // 0x1c is 28, the same as the fifth key; for example, 'a' (97) becomes 125.
         chars[0] ^= 0x1c;
      }

      return chars;
   }

   // XOR-decodes the characters with a rotating five-value key.
   private static String decryptString(char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         int key;
         // Keys are 125, 95, 40, 119 and 28 by position; XOR with the same key twice restores the
         // input, so one routine serves both directions.
         switch (i % 5) {
         case 0:
            key = 125;
            break;
         case 1:
            key = 95;
            break;
         case 2:
            key = 40;
            break;
         case 3:
            key = 119;
            break;
         default:
            key = 28;
            break;
         }
         chars[i] = (char) (c ^ key);
      }

      return new String(chars).intern();
   }

   static {
      // This block runs after the optionLabels initializer in textual order; each array holds
      // three entries.
      optionNames = new String[]{decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};
      optionValues = new String[]{decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};
      optionDefaults = new String[]{decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};
   }
}
