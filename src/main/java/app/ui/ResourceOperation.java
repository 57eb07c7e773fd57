/*
 * Loads one query result for a date range, first narrowing the query by a form option that matches
 * the formatted start date. The constructor sets the labels, a single field name/value pair and
 * two output tokens. process looks up the option under form field fieldNames[0]. In mode 0 it
 * either marks the range empty when no option matches, or sets that option's value as the query
 * parameter before loading and storing.
 */
package app.ui;

public final class ResourceOperation extends BaseTask {
   private static final String[] fieldNames;
   private static final String[] fieldValues;
   private static final String[] labels = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
         decryptString(toCharBuffer("")), decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};

   public ResourceOperation() {
      super(labels[3]);
      this.setLabels(labels[2], labels[0], labels[5]);
      this.setColumnPairs(fieldNames, fieldValues);
      this.setOutputs(new OutputToken[]{new OutputToken((short)8, 0, labels[1], -1), new OutputToken((short)1024, 0, labels[4], -1)});
   }

   @Override
   public boolean process(WebPage page, DateRange range) throws Exception {
      // The start date is formatted with pattern labels[6] and used as the child label to find;
      // queries[0] must already exist. A null filter means no child carries that label.
      SearchFilter filter = this.queries[0].findFormChild(fieldNames[0]).findChildByLabel(this.formatDate(range.start, labels[6]));
      if (Config2.mode == 0) {
         // With no matching option, the range is recorded as empty and reported as handled (true)
         // without loading anything.
         if (filter == null) {
            this.markEmpty(range);
            return true;
         }

         this.queries[0].setParameter(fieldNames[0], filter.value());
      }

      // Outside mode 0 the parameter step is skipped and the query loads with whatever parameter
      // it already holds; store's result becomes the return value.
      return this.store(range, this.queries[0].load(this.getClient()));
   }

   // Single-character strings get an extra XOR before decoding.
   private static char[] toCharBuffer(String source) {
      char[] chars = source.toCharArray();
      if (chars.length == 1) {
         // 0x36 is 54, the same value as this class's fifth key.
         chars[0] ^= 0x36;
      }

      return chars;
   }

   // XOR-decodes the characters with a rotating five-value key.
   private static String decryptString(char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         int key;
         // Keys are 35, 65, 28, 84 and 54 by position mod 5; for example, index 4 uses 54 and
         // index 5 returns to 35.
         switch (i % 5) {
         case 0:
            key = 35;
            break;
         case 1:
            key = 65;
            break;
         case 2:
            key = 28;
            break;
         case 3:
            key = 84;
            break;
         default:
            key = 54;
            break;
         }
         chars[i] = (char) (c ^ key);
      }

      return new String(chars).intern();
   }

   static {
      // fieldNames has one decoded entry that process uses as the form field name; fieldValues is
      // built from a literal without decoding.
      fieldNames = StringUtil.asArray(decryptString(toCharBuffer("")));
      fieldValues = StringUtil.asArray("");
   }
}
