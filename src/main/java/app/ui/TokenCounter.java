/*
 * Reads counters from a page's token list into a StatBlock. applyRules scans the tokens in order.
 * At the second keys[7] it adds the next four tokens to speed, luck, magic and weight. At the
 * first keys[6] it reads all remaining tokens as rows for attack and defense, then returns. The
 * constructor only configures the inherited task from decoded keys and three name lists.
 */
package app.ui;

public final class TokenCounter extends BaseTask {

   private static final String[] keys = new String[] {
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars("")),
      decode(seedChars(""))
   };
   private static final String[] namesA;
   private static final String[] namesB;
   private static final String[] namesC;

   public TokenCounter() {
      super(keys[2]);
      this.setNames(keys[5], keys[4], keys[1]);
      this.setTag(keys[3]);
      this.setNameLists(namesA, namesB, namesC);
      this.setFlags((short)2, (short)4, (short)8, (short)16, (short)64, (short)1024);
      this.setHint(keys[0]);
   }

   @Override
   protected boolean applyRules(WebPage page, StatBlock stats) throws Exception {
      String[] tokens = page.splitTokens();
      // Counts the keys[7] tokens seen so far; the second marker needs at least four tokens after
      // it.
      int marker = 0;

      for(int pos = 0; pos < tokens.length; ++pos) {
         String token = tokens[pos];
         if(token.equals(keys[7])) {
            ++marker;
            // only the second marker is followed by the totals
            if(marker == 2) {
               stats.speedBonus += NumberParser.parseCount(tokens[pos + 1]);
               stats.luckBonus += NumberParser.parseCount(tokens[pos + 2]);
               stats.magicBonus += NumberParser.parseCount(tokens[pos + 3]);
               stats.weight += NumberParser2.parseValue(StringUtil.extractParentheses(tokens[pos + 4]));
            }
         }

         if(token.equals(keys[6])) {
            int advance = 4;
            // Skips the keys[6] token and the next three, so with keys[6] at position 10 the rows
            // start at 14.
            pos += advance;

            // the remaining tokens are rows of four entries, or of three when keys[8] is absent
            while(pos < tokens.length) {
               // For a three-entry row whose entries after the first are 5 and 3, attack gains 8,
               // defense gains 3 and pos moves by 3. The defense value is therefore counted in
               // both totals.
               if(tokens[pos].indexOf(keys[8]) != -1) {
                  stats.attackBonus += NumberParser.parseCount(tokens[pos + 2]) + NumberParser.parseCount(tokens[pos + 3]);
                  stats.defenseBonus += NumberParser.parseCount(tokens[pos + 3]);
                  pos += advance;
               } else {
                  stats.attackBonus += NumberParser.parseCount(tokens[pos + 1]) + NumberParser.parseCount(tokens[pos + 2]);
                  stats.defenseBonus += NumberParser.parseCount(tokens[pos + 2]);
                  pos += advance - 1;
               }
            }

            // Returning here keeps the outer loop from rescanning tokens already read as rows.
            return true;
         }
      }

      return true;
   }

   /**
    * A one-char input is XORed with 75 before decode.
    */
   private static char[] seedChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 75;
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
            key = 97;
            break;
         case 1:
            key = 9;
            break;
         case 2:
            key = 36;
            break;
         case 3:
            key = 61;
            break;
         default:
            key = 75;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }

   static {
      namesA = StringUtil.asArray(new String[]{decode(seedChars("")), decode(seedChars("")), decode(seedChars(""))});
      namesB = StringUtil.asArray(new String[]{decode(seedChars("")), decode(seedChars("")), decode(seedChars(""))});
      namesC = StringUtil.asArray(new String[]{"", "", decode(seedChars(""))});
   }
}
