/*
 * Configures a task like its siblings: string constants are decoded once when the class loads, the
 * static block builds three name mappings and two pair arrays from them, and the constructor hands
 * these to the BaseTask setters together with labels, an extra value, one cell, flag values and a
 * source. Decoding has two steps: toDecodedChars first XORs a lone character with 77, then decode
 * applies the five-key cycle.
 */
package app.ui;

public final class Equipment extends BaseTask {
   private static final NameMapping[] entries;
   private static final String[] pairsA;
   private static final String[] pairsB;
   /**
    * This must be filled before the static block below reads it; Java runs static initializers in
    * source order, and entries and the pair arrays have no initializers of their own.
    */
   private static final String[] strings = new String[]{decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars("")), decode(toDecodedChars(""))};

   public Equipment() {
      super(strings[8]);
      this.setMappings(strings[7], entries);
      this.setLabels(strings[1], strings[6], strings[5]);
      this.setExtra(strings[4]);
      this.setPairs(pairsA, pairsB);
      this.setCell(0, 0, strings[3]);
      this.setFlags(strings[0], new short[]{1, 4, 256, 8, 16, 128, 0, 1024, 0});
      this.setSource(strings[2]);
   }

   // single-character constants carry an extra XOR on their only character
   private static char[] toDecodedChars(String source) {
      char[] chars = source.toCharArray();
      // Only single-character input changes here; longer input passes through untouched to decode.
      // A lone character therefore gets 77 here and 56 in decode, a net XOR of 117.
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 77);
      }

      return chars;
   }

   // undoes the five-key XOR applied to the string constants
   private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int key;
         // The keys cycle 56, 41, 29, 96, 77 with the position modulo 5.
         switch (i % 5) {
         case 0:
            key = 56;
            break;
         case 1:
            key = 41;
            break;
         case 2:
            key = 29;
            break;
         case 3:
            key = 96;
            break;
         default:
            key = 77;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   static {
      // Indexes 9 to 14 of strings are used only here, each mapping pairing two decoded constants.
      entries = new NameMapping[]{new NameMapping(strings[9], strings[10]), new NameMapping(strings[13], strings[11]), new NameMapping(strings[12], strings[14])};
      pairsA = StringUtil.asArray(decode(toDecodedChars("")), decode(toDecodedChars("")));
      pairsB = StringUtil.asArray(decode(toDecodedChars("")), decode(toDecodedChars("")));
   }
}
