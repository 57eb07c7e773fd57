/*
 * Turns an int or long into a short text of binary digits and back. The sign becomes a leading '0'
 * or '1', the magnitude's binary digits follow, and encodeRuns shortens runs of equal digits.
 * decodeRuns and the decode methods undo these steps. For example, -28 has magnitude bits 11100,
 * so encodeInt gives "1" + "3120" = "13120".
 */
package app.ui;

public final class BinaryCodec {
   public static String encodeInt(int value) {
      boolean negative = value < 0;
      String bits = Integer.toBinaryString(negative?-value:value);
      // The sign is added after run encoding, so it never joins a following run: encodeInt(0)
      // gives "00", not "20".
      return (negative?'1':'0') + encodeRuns(bits);
   }

   public static String encodeLong(long value) {
      boolean negative = value < 0L;
      String bits = Long.toBinaryString(negative?-value:value);
      StringBuilder builder = (new StringBuilder()).append(negative?'1':'0');
      String runs = encodeRuns(bits);
      return builder.append(runs).toString();
   }

   // Replaces runs of 2 to 9 equal characters by the run length digit followed by the character.
   public static String encodeRuns(String text) {
      StringBuffer buffer = new StringBuffer(text.length());
      int i = 0;

      while(i < text.length()) {
         char current = text.charAt(i);
         int run = 1;
         // A run stops at 9 so its count fits in one digit, so ten 1s encode as "911".
         while(run < 9 && i + run < text.length() && text.charAt(i + run) == current) {
            ++run;
         }

         if(run < 2) {
            buffer.append(current);
         } else {
            // A count here is always 2 to 9, so the decoder cannot take it for a literal 0 or 1
            // digit.
            buffer.append(run).append(current);
            i += run - 1;
         }

         ++i;
      }

      return buffer.toString();
   }

   public static int decodeInt(String text) {
      String bits = decodeRuns(text);
      char sign = bits.charAt(0);
      // substring(1) drops the sign character before the base-2 parse.
      int magnitude = Integer.parseInt(bits.substring(1), 2);
      return sign == '1'?-magnitude:magnitude;
   }

   public static long decodeLong(String text) {
      String bits = decodeRuns(text);
      char sign = bits.charAt(0);
      long magnitude = Long.parseLong(bits.substring(1), 2);
      return sign == '1'?-magnitude:magnitude;
   }

   // Expands a run length digit followed by a character back into the repeated character.
   public static String decodeRuns(String text) {
      StringBuffer buffer = new StringBuffer(text.length() * 4);
      int i = 0;

      while(i < text.length()) {
         char current = text.charAt(i);
         // Any other character is read as a count digit, and the next character is repeated that
         // many times. A count digit at the very end makes charAt throw.
         if(current == '0' || current == '1') {
            buffer.append(current);
         } else {
            int count = current - '0';
            ++i;
            char repeated = text.charAt(i);

            while(count > 0) {
               buffer.append(repeated);
               --count;
            }
         }

         ++i;
      }

      return buffer.toString();
   }
}
