/*
 * Sets up a BaseTask subclass from static string tables and builds one parameter set from its
 * start and end values. The constructor wires labels, subtitle, category, columns, locator, column
 * types and help text from fixed indexes of ruleLabels. buildParams combines getStartValue and
 * getEndValue with two constant name/value pairs into a single ParamSet. Every string comes from
 * toCharBuffer and then decryptString.
 */
package app.ui;

public class ParamConfig extends BaseTask {
   private static final String[] ruleNames;
   private static final String[] ruleValues;
   private static final String[] ruleDefaults;
   /**
    * Thirteen entries read by fixed index; indexes 1 and 2 serve both as column labels in
    * setLabels and as parameter names in buildParams, so the two uses stay tied together.
    */
   private static final String[] ruleLabels = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer(""))};

   public ParamConfig() {
      super(ruleLabels[8]);
      this.setLabels(ruleLabels[11], ruleLabels[1], ruleLabels[2]);
      this.setSubtitle(ruleLabels[9]);
      this.setCategory(ruleLabels[7]);
      this.setColumns(ruleNames, ruleValues, ruleDefaults);
      this.setLocator(0, ruleLabels[10]);
      // Only slots 1, 2 and 6 are set and the rest keep Java's zero fill, giving {0, 2, 8, 0, 0,
      // 0, 1024}.
      short[] types = new short[7];
      types[1] = 2;
      types[2] = 8;
      types[6] = 1024;
      this.setColumnTypes(types);
      this.setHelpText(ruleLabels[12]);
   }

   @Override
   public ParamSet[] buildParams() throws Exception {
      // Returns one ParamSet named ruleLabels[3] with four params in order: start and end values
      // under names [1] and [2], then the constant pairs [4] to [6] and [5] to [0]. Anything
      // thrown by getStartValue or getEndValue propagates.
      return new ParamSet[]{new ParamSet(ruleLabels[3],
            new Param[]{new Param(ruleLabels[1], this.getStartValue()), new Param(ruleLabels[2], this.getEndValue()), new Param(ruleLabels[4], ruleLabels[6]), new Param(ruleLabels[5], ruleLabels[0])})};
   }

   // Single-character strings get an extra XOR before decoding.
   private static char[] toCharBuffer(String source) {
      char[] chars = source.toCharArray();
      if (chars.length == 1) {
         // Example: 'a' (97) becomes 97 ^ 3 = 98.
         chars[0] ^= 3;
      }

      return chars;
   }

   // XOR-decodes the characters with a rotating five-value key.
   private static String decryptString(char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         int key;
         // The key sequence 36, 76, 83, 5, 3 repeats every five chars; for example, position 7
         // uses 7 % 5 = 2, which is key 83.
         switch (i % 5) {
         case 0:
            key = 36;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 83;
            break;
         case 3:
            key = 5;
            break;
         default:
            key = 3;
            break;
         }
         chars[i] = (char) (c ^ key);
      }

      return new String(chars).intern();
   }

   static {
      // This block runs after ruleLabels is initialized because of textual order; each array holds
      // one entry for the single column.
      ruleNames = new String[]{decryptString(toCharBuffer(""))};
      ruleValues = new String[]{decryptString(toCharBuffer(""))};
      ruleDefaults = new String[]{decryptString(toCharBuffer(""))};
   }
}
