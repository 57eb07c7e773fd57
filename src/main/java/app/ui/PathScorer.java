/*
 * Builds per-key statistics for a date range from tables on a web page. evaluate waits one second
 * and checks the range. In mode 0 with a match it creates one map from Key to StatBlock that
 * accumulateCounts, tallyPairs and saveStats use in that order, so both passes add into the same
 * entries before they are saved. accumulateCounts counts keyed rows and may spread a page total
 * over them. tallyPairs then walks every located table, giving keyless rows a neighbouring key.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PathScorer extends BaseTask {

   /**
    * Filled once at class load; index 5 locates the tables, 4 fetches the total and 6 is the
    * second argument to every Key.of call.
    */
   private static final String[] texts = new String[] {
      decode("".toCharArray()),
      decode("".toCharArray()),
      decode("".toCharArray()),
      decode("".toCharArray()),
      decode("".toCharArray()),
      decode("".toCharArray()),
      decode("".toCharArray())
   };

   public PathScorer() {
      super(texts[2]);
      this.setNames(texts[3], texts[1], texts[0]);
      this.setFlags((short)8, (short)1024);
   }

   @Override
   public boolean evaluate(WebPage page, DateRange rangeData) throws Exception {
      // Blocks the calling thread for one second on every call, before the range check.
      Thread.sleep(1000L);
      boolean matched = this.inRange(rangeData);
      if(Config2.mode != 0) {
         return matched;
      } else {
         if(matched) {
            HashMap statsByKey = new HashMap();
            this.accumulateCounts(page, rangeData, statsByKey);
            this.tallyPairs(page, rangeData, statsByKey);
            this.saveStats(rangeData, statsByKey);
         }

         return true;
      }
   }

   private void accumulateCounts(WebPage page, DateRange range, Map statsByKey) throws ParseException {
      boolean altMode = Config2.mode != 0;
      Attribute attribute = page.locate(0, 0, texts[5]);
      if(attribute == null && !altMode) {
         return;
      }

      String[][] rows = attribute.getRows();
      if(rows == null) {
         return;
      }

      // The loop has no condition. Indexes 1 to rows.length - 2 are data rows, and in mode 0
      // reaching the last row leads to the return below. With five rows, indexes 1, 2 and 3 are
      // counted and index 4 ends the loop.
      for(int index = 1; ; ++index) {
         String[] row;
         if(index < rows.length - 1) {
            row = rows[index];
         } else {
            row = rows[1];
            if(!altMode) {
               // range from the first to the last data row of the table
               DateRange fullRange = new DateRange(Key.of(row[0], texts[6]), Key.of(rows[rows.length - 2][0], texts[6]));
               if(range.encloses(fullRange)) {
                  StatBlock totals = new StatBlock();
                  String[] values = page.fetchValues(0, 0, texts[4], 1);
                  totals.weight += NumberParser2.parseValue(values[values.length - 1]);
                  // Runs before tallyPairs, so only the counts from this pass are in the map when
                  // the total is spread.
                  this.distributeScores(fullRange, statsByKey, totals);
               }

               return;
            }
         }

         Key key = Key.of(row[0], texts[6]);
         // Each in-range known key gains one count per row and adds the second-to-last column to
         // its weight.
         if(range.contains(key) && (altMode || this.isKnown(key))) {
            StatBlock stats = this.getOrCreateStats(statsByKey, key);
            ++stats.speedBonus;
            stats.weight += NumberParser2.parseValue(row[row.length - 2]);
         }
      }
   }

   private void tallyPairs(WebPage page, DateRange range, Map statsByKey) throws ParseException {
      boolean altMode = Config2.mode != 0;
      Attribute attribute = page.locateAll(0, 0, texts[5]);
      if(attribute == null && !altMode) {
         return;
      }

      String[][] rows = attribute.getRows();
      if(rows == null) {
         return;
      }

      Key lastKey = null;

      for(int index = 1; index < rows.length - 1; ++index) {
         String[] row = rows[index];
         Key key = null;
         boolean hasOwnKey = row[0].length() > 0;
         if(!altMode) {
            if(hasOwnKey) {
               key = Key.of(row[0], texts[6]);
               lastKey = key;
            } else if(lastKey != null) {
               key = lastKey;
            } else {
               // rows before the first keyed row take the next key below them
               key = this.findNextKey(index, rows);
            }
         }

         if(!range.contains(key) || !altMode && !this.isKnown(key)) {
            continue;
         }

         StatBlock stats = this.getOrCreateStats(statsByKey, key);
         if(!altMode) {
            // Every matching row adds column 2 to the weight, but only rows with their own key add
            // a count. With rows A, blank, B, the A entry gets two weights and one count.
            stats.weight += NumberParser2.parseValue(row[2]);
            if(!hasOwnKey) {
               continue;
            }
         }

         stats.speedBonus = stats.speedBonus + 1;
      }
   }

   /**
    * Scans forward from index + 1 up to rows.length - 2 and returns the key of the first row with
    * a non-empty first cell, or null if there is none.
    */
   private Key findNextKey(int index, String[][] rows) throws ParseException {
      boolean altMode = Config2.mode != 0;
      for(int next = index + 1; altMode || next < rows.length - 1; ++next) {
         if(altMode || rows[next][0].length() > 0) {
            return Key.of(rows[next][0], texts[6]);
         }
      }

      return null;
   }

   /**
    * In mode 0 a missing key gets a new StatBlock stored in the map, so the callers' += updates
    * land in the shared map.
    */
   private StatBlock getOrCreateStats(Map statsByKey, Key key) {
      StatBlock stats = (StatBlock)statsByKey.get(key);
      StatBlock result = stats;
      if(Config2.mode == 0) {
         if(stats == null) {
            stats = new StatBlock();
            statsByKey.put(key, stats);
         }

         result = stats;
      }

      return result;
   }

   @Override
   protected void distributeScores(DateRange range, Map statsByKey, StatBlock shared) {
      // The first pass sums speedBonus over every entry. With a shared weight of 90 and counts 1
      // and 2, the share is 30 and the entries gain 30 and 60.
      Iterator keys = statsByKey.keySet().iterator();
      int totalCount = 0;
      while(keys.hasNext()) {
         totalCount += ((StatBlock)statsByKey.get(keys.next())).speedBonus;
      }

      // the shared weight is split in proportion to each entry's count
      double share = shared.weight / totalCount;
      keys = statsByKey.keySet().iterator();
      while(keys.hasNext()) {
         StatBlock stats = (StatBlock)statsByKey.get(keys.next());
         stats.weight += share * stats.speedBonus;
      }
   }

   /**
    * XORs each char with one of five values chosen by position modulo 5, changing the given array
    * in place, and returns the interned result; applying it twice restores the input.
    */
   private static String decode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 111;
            break;
         case 1:
            key = 106;
            break;
         case 2:
            key = 82;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 33;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }

}
