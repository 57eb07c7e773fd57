/*
 * Configures a BaseTask subclass entirely from static string tables built at class load, then
 * hooks page parsing to set up column settings. The constructor passes fixed entries of keys and
 * the three group arrays into the BaseTask setters. parse calls initSettings only while
 * Config2.mode is 0 and tokenSet is still null, and then always defers to the base parse. Every
 * string used passes through toCharBuffer and then decryptString.
 */
package app.ui;

import java.util.HashMap;

public class ConfigLoader2 extends BaseTask {
   private static final String[] groupNames;
   private static final String[] groupValues;
   private static final String[] groupDefaults;
   /**
    * Thirteen entries read by fixed index from both the constructor and initSettings, so
    * reordering this array changes which setter receives which string.
    */
   private static final String[] keys = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer(""))};

   public ConfigLoader2() {
      super(keys[7]);
      this.setLabels(keys[5], keys[8], keys[10]);
      this.setGroup(keys[6]);
      this.setColumns(groupNames, groupValues, groupDefaults);
      addParam(keys[9], "");
      // These four type codes as shorts are the same four values (4, 8, 256, 1024) that
      // initSettings maps strings to.
      this.setColumnTypes((short)1024, (short)8, (short)4, (short)256);
      this.setLocator(0, keys[12]);
      this.setDescription(keys[11]);
   }

   @Override
   protected boolean parse(WebPage page, StatBlock stats) throws Exception {
      // The lookup runs only in mode 0 and only while tokenSet is null; otherwise parsing goes
      // straight to the base class.
      if (Config2.mode == 0 && this.tokenSet == null) {
         this.initSettings(page);
      }

      return super.parse(page, stats);
   }

   private void initSettings(WebPage page) {
      // Maps header strings to the constructor's type codes; the text found by locating keys[3] on
      // the page and this map go to RecordUtils.toShortArray, and the resulting shorts go to
      // applySettings.
      HashMap map = new HashMap();
      map.put(keys[2], 4);
      map.put(keys[0], 8);
      map.put(keys[1], 256);
      map.put(keys[4], 1024);
      this.applySettings(RecordUtils.toShortArray(page.locate(0, keys[3]), map));
   }

   // Single-character strings get an extra XOR before decoding.
   private static char[] toCharBuffer(String source) {
      char[] chars = source.toCharArray();
      // Example: a single char 'a' (97) becomes 97 ^ 8 = 105 before the rotating key is applied.
      if (chars.length == 1) {
         chars[0] ^= 8;
      }

      return chars;
   }

   // XOR-decodes the characters with a rotating five-value key.
   private static String decryptString(char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         int key;
         // The key depends on position mod 5: index 0 uses 84, index 3 uses 63, and index 5 wraps
         // back to 84. A zero-length array skips the loop.
         switch (i % 5) {
         case 0:
            key = 84;
            break;
         case 1:
            key = 126;
            break;
         case 2:
            key = 102;
            break;
         case 3:
            key = 63;
            break;
         default:
            key = 8;
            break;
         }
         chars[i] = (char) (c ^ key);
      }

      // intern() returns the pooled instance, so equal decoded strings share one object.
      return new String(chars).intern();
   }

   static {
      // This block runs after the keys initializer because static initializers run in textual
      // order; each array holds one entry.
      groupNames = new String[]{decryptString(toCharBuffer(""))};
      groupValues = new String[]{decryptString(toCharBuffer(""))};
      groupDefaults = new String[]{decryptString(toCharBuffer(""))};
   }
}
