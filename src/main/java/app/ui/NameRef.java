/*
 * Immutable pairing of a Key with a label, read through static accessors that take the instance.
 */
package app.ui;

final class NameRef {

   private final Key entry;
   private final String label;


   NameRef(Key e, String n) {
      this.entry = e;
      this.label = n;
   }

   static Key getEntry(NameRef r) {
      return r.entry;
   }

   static String getLabel(NameRef r) {
      return r.label;
   }
}
