/*
 * Configures the inherited task from decoded labels. In applyRules it fetches two field groups
 * from the page under labels[4] and labels[7] and hands each to FieldMapping.applyEach with its
 * own six-slot table, weights first and limits second. applyRules returns true after both calls.
 */
package app.ui;

public class SharedOptions extends BaseTask {

   private static final String[] labels = new String[] {
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars(""))
   };
   private static final String[] pairsA;
   private static final String[] pairsB;
   /**
    * Both tables have six slots and are zero except weights[2] = 4, weights[3] = 8 and limits[4] =
    * 1024, the same values passed to setFlags.
    */
   private static final short[] weights;
   private static final short[] limits;

   public SharedOptions() {
      super(labels[6]);
      this.setNames(labels[2], labels[1], labels[5]);
      this.setPrefix(labels[0]);
      this.setPairs(pairsA, pairsB);
      this.setSlot(0, labels[4]);
      this.setFlags((short)4, (short)8, (short)1024);
      this.setHint(labels[3]);
   }

   @Override
   protected boolean applyRules(WebPage page, StatBlock stats) throws Exception {
      FieldMapping.applyEach(this, stats, page.fetchFields(0, labels[4]), weights);
      FieldMapping.applyEach(this, stats, page.fetchFields(0, labels[7]), limits);
      return true;
   }

   /**
    * Only a one-char input is XORed, here with 107, before decode.
    */
   private static char[] seedChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 107;
      }

      return chars;
   }

   private static String decode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 106;
            break;
         case 1:
            key = 13;
            break;
         case 2:
            key = 28;
            break;
         case 3:
            key = 118;
            break;
         default:
            key = 107;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }

   static {
      pairsA = new String[]{decode(seedChars("")), decode(seedChars(""))};
      // The first entry is a literal and does not go through decode.
      pairsB = new String[]{"", decode(seedChars(""))};
      short[] values = new short[6];
      values[2] = (short)4;
      values[3] = (short)8;
      weights = values;
      // values is replaced with a new array before limits is filled, so weights keeps its own
      // slots.
      values = new short[6];
      values[4] = (short)1024;
      limits = values;
   }
}
