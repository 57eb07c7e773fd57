/*
 * Swing action for a check-box menu item: each toggle copies the item's selected state into the
 * controller's settings, marks those settings modified, and stores the same flag through
 * LicenseManager under the context's preference key.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

class CheckBoxToggleAction extends AbstractAction {
  CheckBoxToggleAction(Controller3 controller) {
    super();
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent e) {
    this.controller.getContext().getSettings().setActive(((JCheckBoxMenuItem)e.getSource()).isSelected());
    this.controller.getContext().getSettings().setModified(true);
    LicenseManager.setBoolean(this.controller.getContext().getPreferenceKey(), ((JCheckBoxMenuItem)e.getSource()).isSelected());
  }

  final Controller3 controller;
}
