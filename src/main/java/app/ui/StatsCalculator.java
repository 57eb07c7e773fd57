/*
 * A task that reads table cells from a page, sums counts and weighted values into StatBlock
 * objects keyed by each row's first column, and hands the map to storeTotals for the date range.
 * The constructor sets its name, label, sizes and three key-column arrays from strings decoded
 * once at class load. compute does this work only when Flags3.mode is 0, and it returns true in
 * every case.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class StatsCalculator extends BaseTask {
   private static final String[] keysA;
   private static final String[] keysB;
   private static final String[] keysC;
   private static final String[] strings = new String[]{decode(stringToChars("")), decode(stringToChars("")), decode(stringToChars("")), decode(stringToChars("")), decode(stringToChars("")), decode(stringToChars(""))};

   static {
      keysA = StringUtil.asArray(decode(stringToChars("")), decode(stringToChars("")), decode(stringToChars("")));
      keysB = StringUtil.asArray(decode(stringToChars("")), decode(stringToChars("")), decode(stringToChars("")));
      keysC = StringUtil.asArray(decode(stringToChars("")), decode(stringToChars("")), decode(stringToChars("")));
   }

   public StatsCalculator() {
      super(strings[5]);
      this.setLabel(strings[4]);
      this.setSizes((short)8, (short)16, (short)1024);
      this.setColumns(keysA, keysB, keysC);
   }

   @Override
   protected boolean compute(DateRange range, WebPage page) throws Exception {
      int mode = Flags3.mode;
      Map totals = new HashMap();
      String[][] rows = page.tableCells(0, 0, strings[3]);
      if(mode == 0) {
         if(rows != null) {
            // Only when the header row's last cell matches can a row's last cell move its count
            // from speedBonus to luckBonus.
            boolean flagged = rows[0][rows[0].length - 1].equals(strings[2]);
            // With fewer than five rows, base is 0.0. Example: base 2.0 and last 3.0 give a ratio
            // of 1.5.
            double base = rows.length < 5 ? 0.0D : NumberParser2.parse(rows[rows.length - 5][2]);
            double last = NumberParser2.parse(rows[rows.length - 1][2]);
            // scale factor between the last and the fifth-from-last row; zero when the base is negligible or missing
            double ratio;
            if(base > 0.005D) {
               ratio = last / base;
            } else {
               ratio = 0.0D;
            }

            for(int row = 1; row < rows.length; ++row) {
               // only rows dated like "dd/..." with an empty fifth column are counted
               if(rows[row][0].indexOf(47) != 2) {
                  continue;
               }

               String text = rows[row][4];
               if(text.length() != 0) {
                  continue;
               }

               text = rows[row][0];
               Key key = Key.of(text, strings[1]);
               // Rows with the same key share one StatBlock, created when the key is first seen.
               StatBlock block = (StatBlock)totals.get(key);
               if(block == null) {
                  block = new StatBlock();
                  totals.put(key, block);
               }

               if(flagged && rows[row][rows[row].length - 1].equalsIgnoreCase(strings[0])) {
                  ++block.luckBonus;
               } else {
                  ++block.speedBonus;
               }

               // Column 3 is scaled by the shared ratio, so with ratio 1.5 a value of 4 adds 6.0.
               // When ratio is 0 the counts still rise but weight stays the same.
               block.weight += ratio * NumberParser2.parse(rows[row][3]);
            }
         }

         // Also reached when tableCells returns null, and then the map is empty.
         this.storeTotals(range, totals);
      }

      return true;
   }

   private static char[] stringToChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 127);
      }

      return chars;
   }

   /**
    * XORs the array in place with a key that repeats every five positions, so the caller's array
    * is changed. stringToChars first flips a lone single character.
    */
   private static String decode(char[] chars) {
      for(int i = 0; i < chars.length; i++) {
         chars[i] = (char)(chars[i] ^ (i % 5 == 0?14:(i % 5 == 1?112:(i % 5 == 2?125:(i % 5 == 3?20:127)))));
      }

      return (new String(chars)).intern();
   }
}
