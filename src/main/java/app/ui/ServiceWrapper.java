/*
 * A handler that appends one fixed name/value pair to an element and then executes that element
 * with the given fetcher. The pair's two strings are produced once in the static block by XOR
 * loops over the key cycle 56, 15, 3, 76, 36. The source passed to the constructor is stored but
 * execute does not read it.
 */
package app.ui;

class ServiceWrapper implements Handler {
   final ServiceOwner source;
   private static final String[] strings;

   ServiceWrapper(ServiceOwner source) {
      this.source = source;
   }

   public WebPage execute(AttributeMap element, HttpFetcher fetcher) throws Exception {
      // The pair is added before execute so that the executed element includes it; the cast throws
      // ClassCastException if Pairs.of returns something that is not a MarkupTag.
      element.addChild((MarkupTag) Pairs.of(strings[0], strings[1]));
      return element.execute(fetcher);
   }

   static {
      // Both strings are first built in a local array, and strings is assigned only at the end, so
      // the field is set once with both entries filled.
      String[] values = new String[2];
      char[] chars = "".toCharArray();
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char c = chars[i];
         int key;
         // Position i uses key i % 5; for example, char 6 uses 15.
         switch (i % 5) {
         case 0:
            key = 56;
            break;
         case 1:
            key = 15;
            break;
         case 2:
            key = 3;
            break;
         case 3:
            key = 76;
            break;
         default:
            key = 36;
            break;
         }
         chars[i] = (char) (c ^ key);
      }

      values[0] = new String(chars).intern();
      char[] secondChars = "".toCharArray();
      int secondLength = secondChars.length;
      // Uses the same key cycle as the first loop, restarting at position 0 for this second
      // string.
      for (int i = 0; i < secondLength; i++) {
         char c = secondChars[i];
         int key;
         switch (i % 5) {
         case 0:
            key = 56;
            break;
         case 1:
            key = 15;
            break;
         case 2:
            key = 3;
            break;
         case 3:
            key = 76;
            break;
         default:
            key = 36;
            break;
         }
         secondChars[i] = (char) (c ^ key);
      }

      values[1] = new String(secondChars).intern();
      strings = values;
   }
}
