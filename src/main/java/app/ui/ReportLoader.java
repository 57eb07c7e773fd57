/*
 * Loads a report page for a date range and sums its table rows into per-key StatBlock totals. The
 * constructor sets the base configuration from the class-wide string table and rules. prepare()
 * must run before evaluate(), because it sets the start tag and the matched flag that row summing
 * reads. evaluate() fetches a page, and collectGroups() groups rows by a parsed Key. It then adds
 * an empty block for every key in the range and passes the map to accumulateAll.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportLoader extends BaseReport {
   private static final String[] ruleKeys;
   private static final String[] tagNames;
   private static final String[] defaultValues;
   private static final NameMapping[] rules;
   /**
    * Set in prepare() when the selected name equals the second rule's name; while true,
    * accumulateRow skips the attack and defense columns.
    */
   private boolean matched;
   /**
    * Static initializers run in textual order, so this table is filled before the static block
    * below reads strings[8], [28] and [29]; indexes into it are used throughout the class.
    */
   private static final String[] strings = new String[]{
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray("")),
      decodeString(toCharArray(""))
   };

   static {
      ruleKeys = new String[]{decodeString(toCharArray(""))};
      tagNames = new String[]{decodeString(toCharArray(""))};
      defaultValues = new String[]{strings[8]};
      rules = new NameMapping[]{new NameMapping("", strings[29]), new NameMapping("", strings[28])};
   }

   public ReportLoader() {
      super(strings[2]);
      this.beginMcState();
      this.getMcState().setSourceFormat(strings[1]);
      this.setCategoryAndRules(strings[0], rules);
      this.setToSource(ruleKeys, tagNames, defaultValues);
      this.addSixBits((short)4, (short)2, (short)8, (short)16, (short)4096, (short)1024);
   }

   @Override
   public void prepare() {
      // The start tag and matched must be set before super.prepare() runs, so the base preparation
      // sees them.
      this.setStartTag(rules[0].getName());
      this.matched = getSelectedName().equals(rules[1].getName());
      super.prepare();
   }

   @Override
   public ParamSet[] getFieldDefinitions() {
      return new ParamSet[]{new ParamSet(strings[3]),
            new ParamSet(strings[7], new Param[]{new Param(strings[6], this.getStartParam()),
                  new Param(strings[1], this.getEndParam()), new Param(strings[4], strings[5])})};
   }

   @Override
   public boolean evaluate(WebPage page, DateRange range) throws Exception {
      // The query joins the start and end params with range.start and range.end, each formatted
      // with pattern strings[8], the same pattern buildKey parses row keys with.
      WebPage response = this.getBase()
            .fetch(new StringBuilder(strings[27]).append(this.getStartParam()).append(strings[22]).append(this.getEndParam())
            .append(strings[24]).append(range.start.part(strings[8])).append(strings[26])
            .append(range.end.part(strings[8])).append(strings[25]).toString());
      if (DebugFlags.enabled) {
         ZonedItem.logStep(response, this, strings[23]);
      }
      // Returns true whenever no exception escapes; parse and fetch failures propagate to the
      // caller.
      return this.collectGroups(range, response);
   }

   private boolean collectGroups(DateRange range, WebPage page) throws Exception {
      WebPage table = this.resolveTable(page);
      List rows = table.select(new NameFilter(this));
      // No rows and an almost empty page means the response is unusable
      if (rows.size() == 0 && table.getBody().length() < 5) {
         throw new RuntimeException(strings[10]);
      }

      Map groups = new HashMap();
      for (int i = 0; i < rows.size(); i++) {
         MarkupTag[] cells = ((Element2) rows.get(i)).getChildren();
         Key key = this.buildKey(cells);
         // Rows with no key cell or a key outside the range are dropped; rows sharing a key sum
         // into one block.
         if (key != null && range.contains(key)) {
            StatBlock block = (StatBlock) groups.get(key);
            if (block == null) {
               block = new StatBlock();
               groups.put(key, block);
            }
            this.accumulateRow(block, cells);
         }
      }

      // Missing keys are filled before accumulateAll, so it receives an entry for every key from
      // start to end.
      this.initGroupEntries(range, groups);
      this.accumulateAll(range, groups);
      return true;
   }

   private void initGroupEntries(DateRange range, Map groups) {
      Key start = range.start;
      Key current = range.end;
      // Every key of the range gets an entry, even without rows
      while (current.reachedBy(start)) {
         if (groups.get(current) == null) {
            groups.put(current, new StatBlock());
         }
         current = current.previous();
      }
   }

   private void accumulateRow(StatBlock block, MarkupTag[] cells) {
      String kind = this.findCellValue(strings[12], cells);
      String prefix = "";
      if (strings[15].equalsIgnoreCase(kind)) {
         prefix = "";
      } else if (strings[18].equalsIgnoreCase(kind)) {
         prefix = "";
      }

      String value = this.findCellValue(strings[14], cells);
      // Only attack and defense depend on matched; the remaining columns are always summed.
      if (!this.matched && value != null) {
         block.attackBonus += NumberParser.parseValue(value);
      }

      value = this.findCellValue(strings[16], cells);
      if (!this.matched && value != null) {
         block.defenseBonus += NumberParser.parseValue(value);
      }

      value = this.findCellValue(strings[20], cells);
      // Four different columns all add into speedBonus.
      if (value != null) {
         block.speedBonus += NumberParser.parseValue(value);
      }

      value = this.findCellValue(strings[13], cells);
      if (value != null) {
         block.speedBonus += NumberParser.parseValue(value);
      }

      value = this.findCellValue(strings[17], cells);
      if (value != null) {
         block.speedBonus += NumberParser.parseValue(value);
      }

      value = this.findCellValue(strings[11], cells);
      if (value != null) {
         block.speedBonus += NumberParser.parseValue(value);
      }

      value = this.findCellValue(strings[21], cells);
      if (value != null) {
         block.luckBonus += NumberParser.parseValue(value);
      }

      value = this.findCellValue(strings[19], cells);
      if (value != null) {
         // Weight is parsed by NumberParser2 from prefix plus cell text, unlike the other columns.
         block.weight += NumberParser2.parseNumber(new StringBuilder(String.valueOf(prefix)).append(value).toString());
      }
   }

   // Trimmed text of the first cell with the given tag name, or null if missing or blank
   private String findCellValue(String tagName, MarkupTag[] cells) {
      // Only the first cell with the tag counts: for cells tagged x with texts " " and "5", the
      // result is null, not "5".
      for (int i = 0; i < cells.length; i++) {
         if (tagName.equalsIgnoreCase(cells[i].getTagName())) {
            String text = cells[i].getText().trim();
            if (text.length() == 0) {
               return null;
            }
            return text;
         }
      }
      return null;
   }

   private Key buildKey(MarkupTag[] cells) throws ParseException {
      for (int i = 0; i < cells.length; i++) {
         if (strings[9].equalsIgnoreCase(cells[i].getTagName())) {
            // Unlike findCellValue, the text is passed untrimmed; a ParseException here aborts the
            // whole evaluate call.
            return Key.of(cells[i].getText(), strings[8]);
         }
      }
      return null;
   }

   static boolean hasFlag(ReportLoader loader) {
      // Static accessor lets package code read the matched flag set by prepare().
      return loader.matched;
   }

   private static char[] toCharArray(String text) {
      char[] chars = text.toCharArray();
      // Only one-char inputs get this extra XOR with 0x26 before decodeString; longer arrays pass
      // through unchanged.
      if (chars.length == 1) {
         chars[0] ^= 0x26;
      }
      return chars;
   }

   // Decodes an obfuscated string constant
   private static String decodeString(char[] chars) {
      // The five-value key cycles by position, so index 7 uses 7 % 5 = 2, key 37; the result is
      // interned.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
         case 0:
            key = 53;
            break;
         case 1:
            key = 85;
            break;
         case 2:
            key = 37;
            break;
         case 3:
            key = 116;
            break;
         default:
            key = 38;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
