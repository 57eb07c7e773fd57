/*
 * A handler that appends a TextNode2 carrying a fixed label to an element, then executes the
 * element with the fetcher and returns the resulting page. The label is built once at class load,
 * and the stored kind is not read here.
 */
package app.ui;

class SourceWrapper implements Handler {
   final ItemKindC kind;
   private static final String label;

   SourceWrapper(ItemKindC kind) {
      this.kind = kind;
   }

   public WebPage execute(AttributeMap element, HttpFetcher fetcher) throws Exception {
      element.addChild((MarkupTag) new TextNode2(label));
      return element.execute(fetcher);
   }

   static {
      // Decoded in place with keys 105, 127, 87, 4 and 50 by position mod 5, then interned.
      char[] chars = "".toCharArray();
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         int key;
         switch (i % 5) {
         case 0:
            key = 105;
            break;
         case 1:
            key = 127;
            break;
         case 2:
            key = 87;
            break;
         case 3:
            key = 4;
            break;
         default:
            key = 50;
            break;
         }
         chars[i] = (char) (c ^ key);
      }

      label = new String(chars).intern();
   }
}
