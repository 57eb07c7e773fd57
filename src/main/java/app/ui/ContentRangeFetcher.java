package app.ui;

import java.util.List;
import java.util.NoSuchElementException;

public class ContentRangeFetcher extends BaseTask {
   private static final String[] strings = new String[]{
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars("")),
      decryptString(prepareChars(""))
   };
   private static final String[] headerNames = new String[]{decryptString(prepareChars(""))};
   private static final String[] headerValues = new String[]{decryptString(prepareChars(""))};
   private static final String[] headerFlags = new String[]{decryptString(prepareChars(""))};

   public ContentRangeFetcher() {
      super(strings[0]);
      ((BaseTask) this).beginMcState();
      this.setColumns(headerNames, headerValues, headerFlags);
      Logger.log(strings[2]);
      this.setTypes((short)4, (short)1024);
      this.setSelector(strings[1]);
   }

   @Override
   public WebPage openPage() throws Exception {
      int mode = Config2.mode;
      WebPage page = this.getClient().get(strings[13]);
      boolean trace = DebugFlags.enabled;
      login: {
         if (mode == 0) {
            if (trace) {
               ZonedItem.logStep(page, this, strings[9]);
            }

            this.getClient().setPostMode(true);
            page = this.getClient().post(strings[15], new Param[]{new Param(strings[14],
               new StringBuilder(strings[8]).append(this.getFirstValue()).append(strings[3]).append(this.getSecondValue()).append(strings[5]).toString())});
            if (mode != 0) {
               break login;
            }

            trace = DebugFlags.enabled;
         }

         if (trace) {
            ZonedItem.logStep(page, this, strings[11]);
         }

         this.getClient().setPostMode(false);
      }

      String cookie = StringUtil.substringBetween(page.getText(), strings[7], "");
      int length;
      loadCookiePage: {
         if (mode == 0) {
            if (cookie == null) {
               length = cookie.length();
               if (mode != 0) {
                  break loadCookiePage;
               }

               if (length == 0) {
                  throw new RuntimeException(strings[6]);
               }
            }

            page = this.getClient().get(new StringBuilder(strings[4]).append(cookie).toString());
         }

         if (mode != 0) {
            return page;
         }

         length = DebugFlags.enabled ? 1 : 0;
      }

      if (length != 0) {
         ZonedItem.logStep(page, this, strings[10]);
      }

      results[0] = form.execute(page, this);
      results[0].put(strings[12], cookie);
      return page;
   }

   @Override
   protected boolean readStats(WebPage page, StatBlock stats) throws Exception {
      int mode = Config2.mode;
      List rows = page.select(strings[16]);
      Object item = rows;
      found: {
         if (mode == 0) {
            if (((List) item).size() <= 0) {
               break found;
            }

            item = rows.get(0);
         }

         String[] cells = ((Element) item).getCellTexts();
         stats.defenseBonus += NumberParser.parseInt(cells[2]);
         stats.weight += NumberParser2.parseAmount(cells[cells.length - 1]);
         if (mode == 0) {
            return true;
         }
      }

      throw new NoSuchElementException(strings[17]);
   }

   @Override
   public ParamSet[] getRequests() throws Exception {
      return new ParamSet[]{new ParamSet(strings[13])};
   }

   private static char[] prepareChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 'f');
      }

      return chars;
   }

   // XOR-decodes an obfuscated string constant with a five-byte repeating key
   private static String decryptString(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 5;
            break;
         case 1:
            key = 38;
            break;
         case 2:
            key = 53;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 102;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }
}
