/*
 * Reacts to selection changes in the owner's source combo. It enables the target combo and target
 * field only while the panel's current mode equals strings[2], and sets the target combo's index
 * from a stored setting. It then passes the selected item to the owner and refreshes it. The
 * string table it compares against is prepared once, in the static initializer.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboSelectionListener implements ItemListener {
   
   final SettingsPanel owner;
   
   ComboSelectionListener( SettingsPanel newOwner) {
      this.owner = newOwner;
   }
   
   public void itemStateChanged( ItemEvent e) {
      String selectedItem =
         (String) SettingsPanel.getSourceCombo( owner).getSelectedItem();
      SettingsPanel.getTargetCombo( owner).setEnabled(
       SettingsPanel.getCurrentMode().equals( strings[2]) );
      SettingsPanel.getTargetField( owner).setEnabled(
         SettingsPanel.getCurrentMode().equals( strings[2]) );
      String mode = LicenseManager.getSetting( strings[0], strings[1]);
      // Index 1 is chosen only when the stored setting matches strings[1] ignoring case; any other
      // value selects index 0.
      SettingsPanel.getTargetCombo( owner).setSelectedIndex( mode.equalsIgnoreCase( strings[1]) ? 1 : 0);
      owner.applySelection( (String) selectedItem);
      owner.refresh();
   }

   private static final String strings[] = new String[] {
      "",
      "",
      ""};
   static {
      // Each entry is XORed per character with one of five constants picked by its position mod 5,
      // then interned.
      int i = strings.length;
      while( --i >= 0) {
         char[] cs = strings[ i].toCharArray();
         int j = cs.length;
         while( --j >= 0) {
            switch( j % 5) {
               case 0:
                  cs[ j] ^= 88;
                  break;
               case 1:
                  cs[ j] ^= 71;
                  break;
               case 2:
                  cs[ j] ^= 31;
                  break;
               case 3:
                  cs[ j] ^= 91;
                  break;
               default:
                  cs[ j] ^= 61;
                  break;
            }
         }
         strings[ i] = new String( cs).intern();
      }
      // Assigned after the loop, so this fixed key replaces whatever the loop produced for entry
      // 0.
      strings[ 0] = "proxy.targetKind";
   }
   
}
