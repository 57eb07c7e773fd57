package app.ui;

public final class RequestRewriter extends BaseTask {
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
      decryptString(prepareChars(""))
   };
   private static final String[] keysA = StringUtil.asArray(
      decryptString(prepareChars("")), decryptString(prepareChars("")), decryptString(prepareChars(""))
   );
   private static final String[] keysB = StringUtil.asArray(
      decryptString(prepareChars("")), decryptString(prepareChars("")), decryptString(prepareChars(""))
   );
   private static final String[] keysC = StringUtil.asArray(
      "",
      "",
      decryptString(prepareChars(""))
   );

   public RequestRewriter() {
      super(strings[11]);
      this.setParameters(strings[9], strings[4], strings[7]);
      this.setColumns(keysA, keysB, keysC);
      this.setTableSpan(0, 0, strings[8], -1, strings[12]);
      short[] types = new short[7];
      types[1] = 2;
      types[4] = 8;
      types[6] = 1024;
      this.setTypes(types);
      this.setTypes((short)2, (short)8, (short)1024);
      this.setDescription(strings[10]);
   }

   @Override
   public ParamSet[] getRequests() throws Exception {
      return new ParamSet[]{
         new ParamSet(
            strings[5],
            new Param[]{
               new Param(strings[4], this.getFirstValue()),
               new Param(strings[7], this.getSecondValue()),
               new Param(strings[6], "")
            }
         )
      };
   }

   @Override
   protected boolean readStats(WebPage page, StatBlock stats) throws Exception {
      WebPage rewritten = this.rewriteRequest(page);
      return super.readStats(rewritten, stats);
   }

   @Override
   protected WebPage rewriteRequest(WebPage page) throws Exception {
      String text = page.getText();
      text = StringUtil.replaceAll(text, strings[1], "");
      text = StringUtil.replaceAll(text, strings[2], "");
      text = StringUtil.replaceAll(text, strings[0], strings[3]);
      return this.getClient().load(new StringBufferStream(text), page.getUrl());
   }

   private static char[] prepareChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 18);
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
            key = 19;
            break;
         case 1:
            key = 33;
            break;
         case 2:
            key = 8;
            break;
         case 3:
            key = 85;
            break;
         default:
            key = 18;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }
}
