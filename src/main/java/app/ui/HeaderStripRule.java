/*
 * Implements a date-range rule that picks a key, feeds a lookup from that key into the first
 * parser, loads the task's source through it and accumulates the parsed page. The constructor
 * fixes the base task's settings, its blocked and allowed target lists and its flags. applyRule
 * and matches both depend on Config2.mode. In mode 0 applyRule accumulates; otherwise it only
 * reports DebugFlags.enabled.
 */
package app.ui;

public class HeaderStripRule extends BaseTask {
   private static final String[] blockedNames;
   private static final String[] allowedNames;
   private static final String[] constants = {decodeString(seedChars("")), decodeString(seedChars("")),
         decodeString(seedChars("")), decodeString(seedChars("")),
         decodeString(seedChars("")), decodeString(seedChars(""))};

   static {
      blockedNames = new String[]{constants[0]};
      allowedNames = new String[]{decodeString(seedChars(""))};
   }

   public HeaderStripRule() {
      super(constants[5]);
      this.configure(constants[2], constants[4], constants[1]);
      this.configureTargets(blockedNames, allowedNames);
      this.configureAt(0, constants[3]);
      short[] flags = new short[]{0, 4, 1024};
      this.configureFlags(flags);
   }

   @Override
   public boolean applyRule(WebPage page, DateRange range) throws Exception {
      int mode = Config2.mode;
      Logger.init();
      Key key;
      // In mode 0 the current key is reused if the range contains it; in any other mode, or when
      // it falls outside, range.start is used.
      if (mode == 0 && range.contains(this.currentKey())) {
         key = this.currentKey();
      } else {
         key = range.start;
      }

      // The lookup must be stored before load, so the parser sees it while reading the source.
      this.parsers[0].put(constants[0], key.lookup(allowedNames[0]));
      WebPage parsed = this.parsers[0].load(this.getSource());
      // In a nonzero mode this flag is the return value, because accumulate is never reached.
      boolean result = DebugFlags.enabled;
      if (mode == 0) {
         if (result) {
            ZonedItem.logStep(parsed, this, "");
         }

         result = this.accumulate(range, parsed);
      }

      return result;
   }

   @Override
   public boolean matches(DateRange range) {
      // The current key is shifted by -1 in its middle component before the range start is asked
      // whether it covers it.
      boolean covered = range.start.covers(this.currentKey().offset(0, -1, 0));
      if (Config2.mode == 0) {
         if (covered) {
            return true;
         }
         covered = false;
      }

      return covered;
   }

   // Prepares an encoded string literal for decoding
   private static char[] seedChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         // A one-character array gets an extra XOR with 'N' on top of the repeating key in
         // decodeString.
         chars[0] ^= 'N';
      }

      return chars;
   }

   // Decodes a string literal with a repeating five-character XOR key
   private static String decodeString(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         chars[i] ^= "`-Z\u0013N".charAt(i % 5);
      }

      // Interning makes equal decoded constants share one String instance.
      return new String(chars).intern();
   }
}
