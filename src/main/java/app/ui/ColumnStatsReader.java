/*
 * Configures a BaseTask from a static label table and adds three numbers per page to a StatBlock.
 * The constructor sets the task's paths, mode, note, value sources, bits and caption.
 * accumulateStats finds the text node holding one label, climbs to an ancestor of the matched
 * class and parses its attributes into a flat array. It then reads the entry that follows each of
 * three label names. Every label is built once at class load by the two static helpers.
 */
package app.ui;

class ColumnStatsReader extends BaseTask {

   protected ColumnStatsReader(String seriesID, String argument, String title) {
      super(seriesID);
      this.setPaths(labels[5] + argument + labels[1], labels[4], title);
      this.setMode(labels[3]);
      this.setNote(labels[0]);
      this.setValueSourceTriple(headerNames, keyNames, defaultNames);
      Logger.log(labels[2], labels[7]);
      this.addThreeBits((short)4, (short)8, (short)1024);
      this.setCaption(labels[6]);
   }

   @Override
   protected boolean accumulateStats(WebPage doc, StatBlock stats) throws Exception {
      // The parsed array is read positionally: each wanted value is the element right after its
      // label. Defense and speed are parsed as counts, and weight as a numeric value.
      String[] values = doc.textNodeContaining(labels[9]).findAncestor(Attribute.getSelfClass()).parseAttributes();
      stats.defenseBonus += NumberParser.parseCount(this.valueAfter(values, labels[9]));
      stats.speedBonus += NumberParser.parseCount(this.valueAfter(values, labels[8]));
      stats.weight += NumberParser2.parseValue(this.valueAfter(values, labels[10]));
      return true;
   }

   private String valueAfter(String[] values, String name) {
      // A name in the final slot makes the +1 index throw ArrayIndexOutOfBoundsException, which
      // propagates out of accumulateStats.
      return values[RecordUtils.indexOfString(values, name) + 1];
   }

   private static char[] toCharsPadded(String text) {
      char[] chars = text.toCharArray();
      // Only a one-character input gets this extra XOR with 40 before xorDecode applies its
      // position keys. Longer inputs pass through unchanged.
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 40);
      }

      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char key;
         // The key repeats every five characters, so index 7 uses the case-2 key and index 10 the
         // case-0 key. Interning lets equal labels share one pooled instance.
         switch(i % 5) {
         case 0:
            key = 8;
            break;
         case 1:
            key = 73;
            break;
         case 2:
            key = 90;
            break;
         case 3:
            key = 95;
            break;
         default:
            key = 40;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   private static final String[] headerNames;
   private static final String[] keyNames;
   private static final String[] defaultNames;
   private static final String[] labels = new String[]{xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
         xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
         xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")),
         xorDecode(toCharsPadded(""))};

   static {
      headerNames = StringUtil.asArray(xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")));
      keyNames = StringUtil.asArray(xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")), xorDecode(toCharsPadded("")));
      defaultNames = StringUtil.asArray(xorDecode(toCharsPadded("")), "", "");
   }
}
