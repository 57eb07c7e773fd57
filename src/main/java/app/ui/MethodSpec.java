/*
 * Defines a report type that reads a table from a page and adds one stat block per matching row.
 * Every constructor funnels into the five-argument one, which builds the page parameter from
 * pageName plus descriptorSuffix. It also attaches a MethodSpecHandler, sets the inner name lists
 * and table location, and sets flags 2, 4, 8 and 1024. registerAll registers seventeen instances
 * and one StatsAccumulator2. getParts repeats the same page name and parameters. applyRules turns
 * table rows into keyed stat blocks.
 */
package app.ui;

public class MethodSpec extends BaseReport {
   /**
    * pageName and descriptorSuffix are joined both in the constructor and in getParts. Changing
    * either field after construction makes getParts disagree with the page set at creation.
    */
   protected String pageName;
   protected String descriptorSuffix;
   private static final String[] innerNames;
   private static final String[] innerDescs;
   /**
    * Entries are read by fixed position, 0 through 44. Reordering them shifts which constant each
    * call site gets.
    */
   private static final String[] strings = {decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")), decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")), decode(unmask(""))};


   protected MethodSpec(String name, String altPage) {
      // The two-argument form uses strings[0] as the suffix and the class's default inner name
      // lists.
      this(name, altPage, strings[0]);
   }

   protected MethodSpec(String name, String altPage, String suffix) {
      this(name, altPage, suffix, innerNames, innerDescs);
   }

   /**
    * The innerNames and innerDescs parameters shadow the static fields of the same names. The
    * arrays passed in are the ones used.
    */
   protected MethodSpec(String name, String altPage, String suffix, String[] innerNames, String[] innerDescs) {
      super(name);
      this.pageName = altPage;
      this.descriptorSuffix = suffix;
      this.setPage(this.pageName + "" + this.descriptorSuffix, strings[37], strings[38]);
      this.setHandler(new MethodSpecHandler(this));
      this.setInnerNames(innerNames, innerDescs);
      // This location is the same one applyRules reads by default, apart from the single name that
      // switches to strings[43].
      this.setTableLocation(-1, 0, strings[39]);
      this.setFlags((short)2, (short)4, (short)8, (short)1024);
   }

   public static final void registerAll() {
      ConfigRegistry.register(new MethodSpec(strings[17], strings[28]));
      ConfigRegistry.register(new MethodSpec(strings[8], strings[30]));
      ConfigRegistry.register(new MethodSpec(strings[35], strings[13]));
      ConfigRegistry.register(new MethodSpec(strings[5], strings[26]));
      ConfigRegistry.register(new MethodSpec(strings[21], strings[2]));
      ConfigRegistry.register(new MethodSpec(strings[36], strings[11]));
      ConfigRegistry.register(new MethodSpec(strings[34], strings[27]));
      ConfigRegistry.register(new MethodSpec(strings[19], strings[14]));
      ConfigRegistry.register(new MethodSpec(strings[29], strings[10]));
      ConfigRegistry.register(new MethodSpec(strings[15], strings[20]));
      ConfigRegistry.register(new MethodSpec(strings[9], strings[7]));
      ConfigRegistry.register(new MethodSpec(strings[16], strings[4]));
      ConfigRegistry.register(new MethodSpec(strings[18], strings[33]));
      ConfigRegistry.register(new MethodSpec(strings[23], strings[24]));
      ConfigRegistry.register(new MethodSpec(strings[31], strings[1]));
      ConfigRegistry.register(new MethodSpec(strings[3], strings[22]));
      ConfigRegistry.register(new MethodSpec(strings[6], strings[25]));
      // The accumulator is registered with flags 1, 2, 4, 8 and 1024, one more than the MethodSpec
      // instances get.
      ConfigRegistry.register(new StatsAccumulator2(strings[12], strings[32], new short[]{1, 2, 4, 8, 1024}));
   }

   @Override
   public ParamSet[] getParts() {
      // Returns one parameter set, named the same way as the page set in the constructor.
      ParamSet[] result = new ParamSet[]{new ParamSet(this.pageName + "" + this.descriptorSuffix, new Param[]{new Param(strings[37], this.firstParamValue()), new Param(strings[38], this.secondParamValue())})};
      return result;
   }

   @Override
   protected boolean applyRules(DateRange dr, WebPage wp) throws Exception {
      String[][] rows = wp.cellTextsAt(-1, 0, strings[39]);
      if(this.getName().equals(strings[42])) {
         rows = wp.cellTextsAt(-1, 0, strings[43]);
      }

      for(int i = 0; i < rows.length; i++) {
         if(rows[i] == null) {
            continue;
         }

         if(rows[i][0].indexOf(32) != -1) {
            String name = StringUtil.removeAll(rows[i][0], "");
            // a space at position 4 also drops the character at position 3
            if(name.indexOf(32) == 4) {
               // For example, "ABCD EF" has its space at index 4 and becomes "ABC" + " EF", which
               // is "ABC EF".
               name = (new StringBuilder(String.valueOf(name.substring(0, 3)))).append(name.substring(4)).toString();
            }

            Key key = Key.of(dr.start, name, strings[44]);
            StatBlock stats = new StatBlock();
            // The last cell is cleaned of strings[41] before any column is parsed, so the weight
            // read below sees the cleaned text.
            rows[i][rows[i].length - 1] = StringUtil.removeAll(rows[i][rows[i].length - 1], strings[41]);
            if(this.getName().equals(strings[42])) {
               // For the strings[42] table, speed comes from the second-to-last column. In the
               // other branch it comes from column 4. For a six-cell row, the strings[42] table
               // reads speed from index 4 and weight from index 5.
               stats.attackBonus += NumberParser.parseInt(rows[i][1]);
               stats.defenseBonus += NumberParser.parseInt(rows[i][2]);
               stats.speedBonus += NumberParser.parseInt(rows[i][rows[i].length - 2]);
            } else {
               stats.attackBonus += NumberParser.parseInt(rows[i][2]);
               stats.defenseBonus += NumberParser.parseInt(rows[i][3]);
               stats.speedBonus += NumberParser.parseInt(rows[i][4]);
            }

            stats.weight += NumberParser2.parseDouble(rows[i][rows[i].length - 1]);
            this.addStats(key, stats);
         } else if(rows[i][0].indexOf(45) == 4) {
            // The hyphen rows are keyed by their raw first cell, with no date range involved.
            Key key = Key.of(rows[i][0], strings[40]);
            StatBlock stats = new StatBlock();
            stats.attackBonus += NumberParser.parseInt(rows[i][1]);
            stats.defenseBonus += NumberParser.parseInt(rows[i][2]);
            stats.speedBonus += NumberParser.parseInt(rows[i][4]);
            // Here the weight is taken from the second-to-last cell, and the last cell is not
            // cleaned first.
            stats.weight += NumberParser2.parseDouble(rows[i][rows[i].length - 2]);
            this.addStats(key, stats);
         }
      }

      return true;
   }

   static {
      // Default inner name and description lists, used by the two- and three-argument
      // constructors.
      innerNames = StringUtil.asArray(decode(unmask("")), decode(unmask("")));
      innerDescs = StringUtil.asArray(decode(unmask("")), decode(unmask("")));
   }

   // Undoes the masking of the first character of a one-character constant.
   private static char[] unmask(String text) {
      // Only a one-character array is changed, XORing that character with 0x54. Any other length
      // passes through untouched.
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 0x54;
      }
      return chars;
   }

   // Decodes a string constant masked with a repeating five-value XOR key.
   private static String decode(char[] chars) {
      // The key index is the position modulo 5; for example, index 8 uses the case 3 key, 25. The
      // array is overwritten in place.
      int length = chars.length;
      for(int i = 0; i < length; i++) {
         int key;
         switch(i % 5) {
         case 0:
            key = 19;
            break;
         case 1:
            key = 93;
            break;
         case 2:
            key = 122;
            break;
         case 3:
            key = 25;
            break;
         default:
            key = 84;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
