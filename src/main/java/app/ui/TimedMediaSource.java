package app.ui;

public class TimedMediaSource extends BaseTask {
   private static final String[] messages = {
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars("")),
      decodeString(toXorChars(""))
   };
   private static final String[] headerNames;
   private static final String[] headerValues;
   private static final String[] headerExtras;
   private double timeScale;

   public TimedMediaSource() {
      super(messages[2]);
      this.setHeaderSpec(messages[3], messages[4], messages[0]);
      this.setHeaderArrays(headerNames, headerValues, headerExtras);
      form.setName(messages[1]);
      this.setLimits((short)4, (short)1024);
      this.setName(messages[5]);
   }

   @Override
   public WebPage initSource() throws Exception {
      WebPage source = super.initSource();
      RecordUtils.pause();
      String time = this.getSource()
         .fetch(messages[6])
         .getText();
      String timeStr = StringUtil.substringBetween(time, messages[7], "");
      this.timeScale = NumberParser.parseDouble(timeStr);
      return source;
   }

   @Override
   public boolean acceptsKey(Key key) {
      boolean debug = Endpoint.skipChecks;
      boolean result = RecordUtils.matchesDate(this, new DateRange(key));
      if (!debug) {
         if (result) {
            result = key.isOnOrAfter(this.getDateRange().offset(0, 0, -3));
            if (debug) {
               return result;
            }

            if (result) {
               return true;
            }
         }

         result = super.acceptsKey(key);
      }

      return result;
   }

   @Override
   public boolean acceptsRange(DateRange range) {
      boolean debug = Endpoint.skipChecks;
      boolean result = RecordUtils.matchesDate(this, range);
      if (!debug) {
         if (result) {
            result = range.matchesBoundsBelow(this);
            if (debug) {
               return result;
            }

            if (result) {
               return true;
            }
         }

         result = super.acceptsRange(range);
      }

      return result;
   }

   @Override
   protected boolean accumulateDuration(WebPage page, StatBlock stats) throws Exception {
      boolean debug = Endpoint.skipChecks;
      JsonReader parser = new JsonReader(page.getBody());
      Document activityList = parser.getObject(messages[9]);
      int i = 0;
      boolean exit = !debug;

      // Sums the duration of every entry, then scales the total
      while (true) {
         if (exit) {
            if (i < activityList.size()) {
               exit = false;
               continue;
            }

            stats.weight = stats.defenseBonus / 1000.0 * this.timeScale;
            if (!debug) {
               return true;
            }
         } else {
            parser = activityList.getNode(i);
         }

         String duration = parser.getObject(messages[8]).getValue(0);
         stats.defenseBonus += NumberParser.parseValue(duration);
         i++;
         exit = true;
      }
   }

   private static char[] toXorChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 114);
      }
      return chars;
   }

   static {
      headerNames = new String[]{decodeString(toXorChars(""))};
      headerValues = new String[]{decodeString(toXorChars(""))};
      headerExtras = new String[]{decodeString(toXorChars(""))};
   }

   // Reverses the repeating five-key XOR applied to the stored strings.
   private static String decodeString(char[] chars) {
      int length = chars.length;

      for (int i = 0; length > i; i++) {
         char c = chars[i];
         byte key;
         switch (i % 5) {
            case 0:
               key = 50;
               break;
            case 1:
               key = 80;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 110;
               break;
            default:
               key = 114;
         }

         chars[i] = (char)(c ^ key);
      }

      return new String(chars).intern();
   }
}
