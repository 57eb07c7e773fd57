/*
 * Configures a header-filtering task and rewrites the page's header cell rows before mapping them
 * into a stat block. buildMessage refreshes a pending request first unless Endpoint.skipChecks is
 * set. filterHeaders picks one of two flag layouts from the header row's width and finds the
 * column whose flag is 8. It blanks that column in rows whose first cell contains a marker, then
 * passes each inner row with the flags to FieldMapping.applyEach.
 */
package app.ui;

public final class SecureHeaderFilter extends BaseTask {
   private static final String[] headerNames;
   private static final String[] cookieNames;
   private static final String[] schemes;
   private static final short[] fixedFlagsA;
   private static final short[] fixedFlagsB;
   private static final String[] constants = {decodeString(seedChars("")), decodeString(seedChars("")), decodeString(seedChars("")),
         decodeString(seedChars("")), decodeString(seedChars("")),
         decodeString(seedChars("")), decodeString(seedChars("")), decodeString(seedChars("")), decodeString(seedChars("")), decodeString(seedChars(""))};

   static {
      headerNames = StringUtil.asArray(decodeString(seedChars("")), decodeString(seedChars("")), decodeString(seedChars("")));
      cookieNames = StringUtil.asArray(decodeString(seedChars("")), decodeString(seedChars("")), decodeString(seedChars("")));
      schemes = StringUtil.asArray(decodeString(seedChars("")), decodeString(seedChars("")), "");
      // Layout A has 7 entries and layout B has 9. Each contains 8 once, at index 3 in A and index
      // 4 in B.
      fixedFlagsA = new short[]{0, 2, 0, 8, 1024, 0, 0};
      fixedFlagsB = new short[]{0, 2, 0, 0, 8, 16, 1024, 0, 0};
   }

   public SecureHeaderFilter() {
      super(constants[8]);
      this.configure(constants[4], constants[3], constants[5]);
      this.setName(constants[7]);
      this.configureLists(headerNames, cookieNames, schemes);
      addParam(constants[2], constants[6]);
      this.configureCell(-1, -1, constants[0], -1);
      this.configureFlags((short)2, (short)8, (short)16, (short)1024);
      this.setTag(constants[9]);
   }

   @Override
   public WebPage buildMessage() throws Exception {
      // The refresh runs only when checks are not skipped and a request is pending, so the parent
      // builds from refreshed state.
      if (!Endpoint.skipChecks) {
         if (this.hasPendingRequest()) {
            this.refresh();
         }
      }

      return super.buildMessage();
   }

   @Override
   protected boolean filterHeaders(WebPage page, StatBlock stats) throws Exception {
      boolean skip = Endpoint.skipChecks;
      // cells[0] is read for its width, so the page must return at least one row.
      String[][] cells = page.cellsAt(-1, -1, constants[0]);
      short[] flags;
      // Example: a 7-cell header row with skip false selects A, giving flagColumn 3. Skip true, or
      // any other width, selects B, giving flagColumn 4.
      if (cells[0].length == fixedFlagsA.length) {
         flags = fixedFlagsA;
         if (skip) {
            flags = fixedFlagsB;
         }
      } else {
         flags = fixedFlagsB;
      }

      // Column holding the first flag equal to 8
      int flagColumn = 0;
      // If no flag equals 8, flagColumn stays at 0. Neither layout hits that case.
      for (int column = 0; column < flags.length; column++) {
         if (flags[column] == 8) {
            flagColumn = column;
            break;
         }
      }

      // Skips the first and last rows; rows whose first cell contains the marker get the flagged column cleared
      for (int row = 1; row < cells.length - 1; row++) {
         // indexOf != -1 matches the marker anywhere in the cell, not just as a prefix.
         if (cells[row][0].indexOf(constants[1]) != -1) {
            // Clearing happens before applyEach, so the mapping receives the blanked cell.
            cells[row][flagColumn] = "";
         }

         FieldMapping.applyEach(this, stats, cells[row], flags);
      }

      return true;
   }

   // Prepares an encoded string literal for decoding
   private static char[] seedChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         // This is the counterpart of the single-character adjustment in the other rule, but with
         // 'x' and this class's own five-character key.
         chars[0] ^= 'x';
      }

      return chars;
   }

   // Decodes a string literal with a repeating five-character XOR key
   private static String decodeString(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         chars[i] ^= "\u0016\u0013\u0017!x".charAt(i % 5);
      }

      return new String(chars).intern();
   }
}
