/*
 * On each change event, enables the owner's unit combo when its auto check box is selected and
 * disables it otherwise.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckEnableListener implements ChangeListener {
   
   final UnitSettingsPanel owner;
   
   CheckEnableListener( UnitSettingsPanel newOwner) {
      this.owner = newOwner;
   }
   public void stateChanged( ChangeEvent e) {
      UnitSettingsPanel.getUnitCombo( owner).setEnabled( UnitSettingsPanel.getAutoCheck( owner).isSelected() );
   }

}
