/*
 * Configures the inherited task entirely from decoded strings: a name, three names, a prefix,
 * three name lists, one output token, bit 1024 and a suffix, and it logs keys[3]. Static
 * initializers run in text order, so keys is filled before the static block builds the name lists.
 * Both are ready before any constructor runs.
 */
package app.ui;

public final class RuleSettings extends BaseTask {

   private static final String[] keys = new String[] {
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars(""))
   };
   private static final String[] namesA;
   private static final String[] namesB;
   private static final String[] namesC;


   public RuleSettings() {
      super(keys[5]);
      this.setNames(keys[4], keys[6], keys[2]);
      this.setPrefix(keys[0]);
      this.setNameLists(namesA, namesB, namesC);
      Logger.log(keys[3]);
      this.setTokenDefs(new OutputToken[]{new OutputToken((short)1024, -1, 0, keys[1], -1, 1)});
      this.addBits((short)1024);
      this.setSuffix(keys[7]);
   }

   /**
    * A one-char input is XORed with 65 before decode; inputs of any other length pass through
    * unchanged.
    */
   private static char[] seedChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 65;
      }

      return chars;
   }

   /**
    * Uses the same position-cycled XOR as the other classes, with its own five values.
    */
   private static String decode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 78;
            break;
         case 1:
            key = 53;
            break;
         case 2:
            key = 123;
            break;
         case 3:
            key = 89;
            break;
         default:
            key = 65;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }

   static {
      namesA = StringUtil.asArray(new String[]{decode(seedChars("")), decode(seedChars("")), decode(seedChars(""))});
      namesB = StringUtil.asArray(new String[]{decode(seedChars("")), decode(seedChars("")), decode(seedChars(""))});
      namesC = StringUtil.asArray(new String[]{decode(seedChars("")), decode(seedChars("")), decode(seedChars(""))});
   }
}
