/*
 * A named record whose constructor only adds four fixed flags.
 */
package app.ui;

public class ModifierSpec extends BaseRecord {
   public ModifierSpec(String name) {
      super(name);
      this.setFlags((short)4, (short)256, (short)8, (short)1024);
   }
}
