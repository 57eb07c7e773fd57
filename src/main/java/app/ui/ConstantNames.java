/*
 * Adapts a link's href and text into two strings. first ignores both arguments and returns one
 * constant, built once when the class loads. second returns the link text, turning null into an
 * empty string unless RuntimeFlags.block is set.
 */
package app.ui;

class ConstantNames implements StringTransform {
   private static final String decoded;


   public String first(String linkHref, String linkText) {
      return decoded;
   }

   public String second(String linkHref, String linkText) {
      String result = linkText;
      // With block set, linkText is returned as given, so a null link text comes back as null.
      if(!RuntimeFlags.block) {
         if(linkText == null) {
            result = "";
         } else {
            result = linkText;
         }
      }

      return result;
   }

   // Decodes the constant masked with a repeating five-value XOR key.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      // Each character is XORed with the key for its position modulo 5, so position 6 uses the
      // case 1 key, 90.
      for(int i = 0; i < length; i++) {
         int key;
         switch(i % 5) {
         case 0:
            key = 9;
            break;
         case 1:
            key = 90;
            break;
         case 2:
            key = 74;
            break;
         case 3:
            key = 70;
            break;
         default:
            key = 92;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }

      String text = new String(chars).intern();
      decoded = text;
   }
}
