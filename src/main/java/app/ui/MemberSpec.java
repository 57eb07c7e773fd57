/*
 * Defines a report type whose constructor gives each instance the same page parameters, label,
 * group, note and owner, description and extra name lists. Only the name, alternate page and
 * output tokens vary. registerAll builds the registered instances from constants that are decoded
 * at class load and read by fixed index. transform takes a page's name, applies one fixed
 * replacement to it, and parses the result as a stream against the page's URL.
 */
package app.ui;

public class MemberSpec extends BaseReport {
   /**
    * All three are assigned in the static block at the end of the class. That block runs after
    * strings is built, so both are ready before any constructor reads them.
    */
   protected static final String[] ownerNames;
   protected static final String[] descNames;
   protected static final String[] extraNames;
   /**
    * Call sites read entries by position, 0 through 34. Inserting or reordering an entry silently
    * changes which constant every later index refers to.
    */
   private static final String[] strings = {decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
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
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")),
         decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")), decode(unmask("")),
         decode(unmask("")), decode(unmask("")), decode(unmask(""))};


   /**
    * Every path sets the page, label, group, name lists and note. The outcome then depends on two
    * things. If debugMode is set, the instance is disabled and gets no tokens or flags. If
    * outputTokens is given, the tokens are installed. If outputTokens is null, the default flags
    * are set and the instance is disabled.
    */
   protected MemberSpec(String name, String altPageName, OutputToken[] outputTokens) {
      super(name);
      // The flag is read once, so each branch below tests the same value.
      boolean debugMode = Config5.debugMode;
      String[] owners = ownerNames;
      String[] descs = descNames;
      String[] extras = extraNames;
      // The two page parameters come from fixed constants; only altPageName comes from the caller.
      this.setPage(altPageName, strings[30], strings[31]);
      this.setLabel(strings[28]);
      this.setGroup(strings[32]);
      this.setNameLists(owners, descs, extras);
      if(debugMode) {
         this.setEnabled(false);
      } else if(outputTokens != null) {
         this.setOutputTokens(outputTokens);
         if(debugMode) {
            this.setFlags((short)4, (short)8, (short)256, (short)1024);
            this.setEnabled(false);
         }
      } else {
         this.setFlags((short)4, (short)8, (short)256, (short)1024);
         this.setEnabled(false);
      }

      // The note is set after the branch, so it applies even to disabled instances.
      this.setNote(strings[29]);
   }

   /**
    * Registers ten MemberSpec reports and one MatchCounterRule. Each MemberSpec gets tokens under
    * flags 4, 8 and 1024, with a few differences. Two of them add a second 1024 token from
    * strings[5]. One uses strings[25] for its flag 8 token. One uses strings[3] for its flag 1024
    * token.
    */
   public static final void registerAll() {
      ConfigRegistry.register(new MemberSpec(strings[7], strings[14], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[23], strings[1], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[8], strings[22], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1), new OutputToken((short)1024, 0, strings[5], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[17], strings[10], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[11], strings[16], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[25], 1), new OutputToken((short)1024, 0, strings[4], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[20], strings[13], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[18], strings[12], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[6], strings[26], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[3], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[15], strings[9], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1), new OutputToken((short)1024, 0, strings[5], 1)}));
      ConfigRegistry.register(new MemberSpec(strings[19], strings[24], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1), new OutputToken((short)8, 0, strings[27], 1), new OutputToken((short)1024, 0, strings[4], 1)}));
      ConfigRegistry.register(new MatchCounterRule(strings[2], strings[0], new OutputToken[]{new OutputToken((short)4, 0, strings[21], 1)}));
   }

   @Override
   protected WebPage transform(WebPage p) throws Exception {
      // The page's name, not its body, is what gets rewritten and parsed. The original URL is
      // passed along with it.
      String name = p.getName();
      return this.getParser().parse(new StringBufferStream(StringUtil.replaceAll(name, strings[34], strings[33])), p.getUrl());
   }

   static {
      // Builds the three name lists handed to setNameLists. The extra list has one decoded entry
      // followed by two empty ones.
      ownerNames = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));
      descNames = StringUtil.asArray(decode(unmask("")), decode(unmask("")),
            decode(unmask("")));
      extraNames = StringUtil.asArray(decode(unmask("")), "", "");
   }

   // Undoes the masking of the first character of a one-character constant.
   private static char[] unmask(String text) {
      // Only an array of length one is changed, by XORing its single character with 0x6d. Longer
      // arrays and empty arrays are returned as they came in.
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 0x6d;
      }
      return chars;
   }

   // Decodes a string constant masked with a repeating five-value XOR key.
   private static String decode(char[] chars) {
      // The key cycles through five values by position modulo 5. For example, index 7 gives 7 % 5
      // = 2, so that character is XORed with 65. The input array is overwritten in place.
      int length = chars.length;
      for(int i = 0; i < length; i++) {
         int key;
         switch(i % 5) {
         case 0:
            key = 127;
            break;
         case 1:
            key = 51;
            break;
         case 2:
            key = 65;
            break;
         case 3:
            key = 64;
            break;
         default:
            key = 109;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      // Interning means equal decoded constants share one String instance.
      return new String(chars).intern();
   }
}
