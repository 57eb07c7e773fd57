/*
 * Holds a class-wide label built once at class load and maps any date range to a one-day range
 * starting at that range's start.
 */
package app.ui;

public final class LabelMapper extends BaseMapper {
   private static final String label;

   static {
      char[] chars = "".toCharArray();
      // Each char is XORed with a key that cycles through five values by position, so index 6 uses
      // 6 % 5 = 1, key 95.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
         case 0:
            key = 125;
            break;
         case 1:
            key = 95;
            break;
         case 2:
            key = 30;
            break;
         case 3:
            key = 44;
            break;
         default:
            key = 101;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      label = new String(chars).intern();
   }

   protected LabelMapper() {
   }

   public String getLabel() {
      return label;
   }

   @Override
   protected final DateRange mapKey(DateRange range) {
      // Only range.start is used, so the range's end is ignored.
      return DateRange.forDay(range.start);
   }
}
