/*
 * Gathers per-key statistics from a table on a page and on the pages linked from it, then stores
 * them for a date range. process first checks range.matchesBoundsBelow. In mode 0, a match sends
 * runQuery a URL built from the range's start and end, each formatted three ways; a miss falls
 * back to BaseTask.process. readTableRows collects stats from the result page and each linked page
 * into one map, and accumulateStats does the per-row work, with both loops alternating a bound
 * test and a work step through a checkBound flag.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class StatsReader2 extends BaseTask {
   private static final String[] typeNames;
   private static final String[] typeValues;
   private static final String[] typeDefaults;
   /**
    * Twenty-one entries read by fixed index. [17] and [19] are date patterns shared by runQuery
    * and the typeDefaults static block, and [0] locates the table in three methods.
    */
   private static final String[] labels = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};

   public StatsReader2() {
      super(labels[9]);
      this.setLabels(labels[7], labels[8], labels[12]);
      this.setCategory(labels[11]);
      this.setRangeColumns(typeNames, typeValues, typeDefaults);
      this.setTableLocator(0, 0, labels[0]);
      // Column types are keyed by labels[2], the same string accumulateStats uses as the second
      // part of each stats Key.
      String key = labels[2];
      // Only slots 0, 2, 3, 4 and 9 are set, giving {1, 0, 4, 8, 8, 0, 0, 0, 0, 1024}.
      short[] types = new short[10];
      types[0] = 1;
      types[2] = 4;
      types[3] = 8;
      types[4] = 8;
      types[9] = 1024;
      this.setKeyedColumnTypes(key, types);
      this.setDescription(labels[10]);
   }

   @Override
   public boolean process(WebPage page, DateRange range) throws Exception {
      // This is computed in every mode, but only mode 0 uses it to choose a path; in other modes
      // the flag itself is returned.
      boolean matches = range.matchesBoundsBelow(this);
      if (Config2.mode == 0) {
         if (matches) {
            return this.runQuery(page, range);
         }
         // When the bounds do not match, the base class handles the range and its result is
         // returned.
         matches = super.process(page, range);
      }
      return matches;
   }

   private boolean runQuery(WebPage page, DateRange range) throws Exception {
      // Start and end are each formatted with labels[17], labels[19] and a third literal pattern,
      // giving six pieces for the URL.
      String startFirst = range.start.format(labels[17]);
      String endFirst = range.end.format(labels[17]);
      String startSecond = range.start.format(labels[19]);
      String endSecond = range.end.format(labels[19]);
      String startThird = range.start.format("");
      String endThird = range.end.format("");
      // Pauses before the request; readTableRows also pauses before opening each linked page.
      RecordUtils.pause();
      // The URL is labels[16], then the start pieces separated by [18] and [20], then [15], then
      // the end pieces separated by [13] and [14].
      WebPage resultPage = this.getClient()
            .load(new StringBuilder(labels[16]).append(startFirst).append(labels[18]).append(startSecond).append(labels[20]).append(startThird).append("")
            .append(labels[15]).append(endFirst).append(labels[13]).append(endSecond).append(labels[14]).append(endThird).toString());
      // Seeded with the verbose flag, so the page is logged only in mode 0 with verbose on;
      // outside mode 0 this flag value is what gets returned.
      boolean result = DebugFlags.verbose;
      if (Config2.mode == 0) {
         if (result) {
            ZonedItem.logStep(resultPage, this, "");
         }
         result = this.readTableRows(resultPage, range);
      }
      return result;
   }

   private boolean readTableRows(WebPage page, DateRange range) throws Exception {
      int mode = Config2.mode;
      // One map is shared by the first page and all linked pages, so rows with the same key add
      // into the same StatBlock.
      HashMap map = new HashMap<>();
      this.accumulateStats(page, map);
      // The links are the ParameterizedUrl elements inside the same table (labels[0]) that
      // accumulateStats reads.
      ParameterizedUrl[] links = (ParameterizedUrl[]) page.findElement(0, 1, labels[0]).elementsOfType(ParameterizedUrl.getOwnClass());
      int length = links.length;
      int i = 0;
      boolean checkBound;
      // In mode 0 the loop starts with a bound check; with i = 0 and no links, the stats from the
      // first page alone are stored at once.
      if (mode != 0) {
         checkBound = false;
      } else {
         checkBound = true;
      }
      while (true) {
         // At the bound step, once every link is consumed the map is stored and true is returned;
         // otherwise the loop flips to the work step.
         if (checkBound) {
            if (i >= length) {
               this.storeResults(range, map);
               return true;
            }
            checkBound = false;
            continue;
         }
         ParameterizedUrl link = links[i];
         RecordUtils.pause();
         // Each link is opened with the task's client, and in mode 0 its table rows are added into
         // the shared map.
         WebPage linkedPage = link.open(this.getClient());
         if (mode == 0) {
            if (DebugFlags.verbose) {
               ZonedItem.logStep(linkedPage, this, "");
            }
            this.accumulateStats(linkedPage, map);
         }
         i++;
         checkBound = true;
      }
   }

   // Walks the rows between the first and the last one; rows whose attribute contains either marker are skipped.
   private void accumulateStats(WebPage page, Map stats) throws ParseException {
      int mode = Config2.mode;
      Element[] rows = page.findElement(0, 1, labels[0]).cells();
      // Starting at 1 and stopping before rows.length - 1 skips the first and last rows; for
      // example, 6 rows means indexes 1 to 4 are read. With fewer than 3 rows, mode 0 reads
      // nothing.
      int i = 1;
      boolean checkBound;
      if (mode != 0) {
         checkBound = false;
      } else {
         checkBound = true;
      }
      while (true) {
         skipRow: {
            Element row;
            pickRow: {
               if (checkBound) {
                  if (i < rows.length - 1) {
                     checkBound = false;
                     continue;
                  }
                  if (mode == 0) {
                     return;
                  }
                  row = rows[i];
               } else {
                  row = rows[i];
                  if (mode == 0) {
                     // Rows without the labels[4] attribute are read with no marker checks;
                     // otherwise labels[6] and then labels[5] are searched for in that attribute.
                     if (row.hasAttribute(labels[4])) {
                        int index = rows[i].getAttribute(labels[4]).indexOf(labels[6]);
                        int notFound = -1;
                        if (mode == 0) {
                           if (index != notFound) {
                              break skipRow;
                           }
                           row = rows[i];
                           if (mode != 0) {
                              break pickRow;
                           }
                           index = row.getAttribute(labels[4]).indexOf(labels[5]);
                           notFound = -1;
                        }
                        if (index != notFound && mode == 0) {
                           break skipRow;
                        }
                        row = rows[i];
                     } else {
                        row = rows[i];
                     }
                  }
               }
            }
            // cells[0] up to its first space, paired with labels[2], forms the Key for the
            // StatBlock fetched through CacheLookup.getOrCreate. For example, "abc def" keys on
            // "abc".
            String[] cells = row.cellTexts();
            StatBlock block = CacheLookup.getOrCreate(stats, Key.of(cells[0].split(" ")[0], labels[2]));
            // The third cell chooses a counter: a case-insensitive match with labels[1] adds one
            // to defenseBonus, and a match with labels[3] adds one to speedBonus. In mode 0 both
            // paths then read the fourth cell.
            boolean matched = cells[2].equalsIgnoreCase(labels[1]);
            String text;
            String argument;
            splitText: {
               counted: {
                  if (mode == 0) {
                     if (matched) {
                        ++block.defenseBonus;
                        if (mode == 0) {
                           break counted;
                        }
                     }
                     text = cells[2];
                     argument = labels[3];
                     if (mode != 0) {
                        break splitText;
                     }
                     matched = text.equalsIgnoreCase(argument);
                  }
                  if (matched) {
                     ++block.speedBonus;
                  }
               }
               text = cells[3];
               argument = "";
            }
            // The element at index 1 of the split is parsed by NumberParser2 and added to weight.
            // A split yielding fewer than two pieces throws ArrayIndexOutOfBoundsException, and a
            // ParseException propagates to the caller.
            String value = text.split(argument)[1];
            block.weight += NumberParser2.parse(value);
         }
         // Advances to the next row and returns to the bound check.
         ++i;
         checkBound = true;
      }
   }

   // Single-character strings get an extra XOR before decoding.
   private static char[] toCharBuffer(String source) {
      char[] chars = source.toCharArray();
      if (chars.length == 1) {
         // 0x58 is 88, which is also the fifth key here.
         chars[0] ^= 0x58;
      }

      return chars;
   }

   // XOR-decodes the characters with a rotating five-value key.
   private static String decryptString(char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         int key;
         // Keys are 120, 11, 7, 113 and 88 by position mod 5; for example, index 8 uses 113.
         switch (i % 5) {
         case 0:
            key = 120;
            break;
         case 1:
            key = 11;
            break;
         case 2:
            key = 7;
            break;
         case 3:
            key = 113;
            break;
         default:
            key = 88;
            break;
         }
         chars[i] = (char) (c ^ key);
      }

      return new String(chars).intern();
   }

   static {
      // Runs after labels is set, which lets typeDefaults reuse labels[19] and labels[17], the
      // same patterns runQuery uses to format dates.
      typeNames = new String[]{decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};
      typeValues = new String[]{decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};
      typeDefaults = new String[]{decryptString(toCharBuffer("")), labels[19], labels[17]};
   }
}
