/*
 * Sets up a task whose title, labels, columns, one cell, flag values and source all come from a
 * table of decoded string constants, then on load fetches a page, logs a trimmed description taken
 * from one of its sections and passes the page to form.execute, keeping the result as the first
 * parser.
 */
package app.ui;

public class Ability extends BaseTask {
   /**
    * Handed to setFlags together with strings[8]; the zeros are part of the array as given and are
    * passed through unchanged.
    */
   short[] flagValues = new short[]{1, 4, 256, 0, 8, 0, 16, 128, 1024};
   String[] namesA = new String[]{strings[5]};
   String[] namesB = new String[]{strings[1]};
   String[] namesC = new String[]{strings[8]};
   /**
    * Being static, this table is filled when the class initializes, before any instance exists, so
    * the instance field initializers above can already index it.
    */
   private static final String[] strings = new String[]{decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray())};

   public Ability() {
      super(strings[3]);
      this.setLabels(strings[4], strings[6], strings[0]);
      this.setColumns(this.namesA, this.namesB, this.namesC);
      this.setCell(0, 0, strings[7]);
      this.setFlags(strings[8], this.flagValues);
      this.setSource(strings[2]);
   }

   @Override
   public WebPage load() throws Exception {
      WebPage page = super.fetch();
      // Every occurrence of the section key is removed from the section text before trimming, so
      // the logged description does not repeat the key.
      String description = StringUtil.removeAll(page.getSection(strings[9]), strings[9]).trim();
      Logger.log(new StringBuilder(strings[10]).append(description).toString());
      // Runs after logging, so the description is recorded even if execute throws.
      this.parsers[0] = form.execute(page, this);
      return page;
   }

   // undoes the five-key XOR applied to the string constants
   private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int key;
         // The key cycles with position: characters 0, 5, 10 use 33, characters 1, 6, 11 use 73,
         // and so on.
         switch (i % 5) {
         case 0:
            key = 33;
            break;
         case 1:
            key = 73;
            break;
         case 2:
            key = 104;
            break;
         case 3:
            key = 6;
            break;
         default:
            key = 8;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      // Interning makes equal decoded constants share one String instance.
      return new String(chars).intern();
   }
}
