/*
 * Adapts RouteHandler to an Endpoint. handle forwards its arguments to the owner's parseSchema in
 * a different order, inserting a fixed loader key and Endpoint.flagSetE. The key is computed once
 * when the class loads.
 */
package app.ui;

import java.util.Map;

class DelegatingHandler implements RouteHandler {

   DelegatingHandler(Endpoint owner) {
      this.owner = owner;
   }

   public void handle(Map map, DateRange range, String[] fields, Element url) throws Exception {
      this.owner.parseSchema(fields, loaderKey, map, range, url, Endpoint.flagSetE);
   }

   final Endpoint owner;
   private static final String loaderKey = dispatch();

   /**
    * Each character is XORed with a key picked by index mod 5, so index 6 uses the case-1 key. The
    * result is interned.
    */
   private static String dispatch() {
      char[] chars = "".toCharArray();
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = 116;
            break;
         case 1:
            key = 42;
            break;
         case 2:
            key = 61;
            break;
         case 3:
            key = 34;
            break;
         default:
            key = 97;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
