/*
 * Menu action that copies a check box's state into both the controller and its view's options.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

class ToggleAction2 extends AbstractAction {

  final Controller3 owner;

  ToggleAction2(Controller3 c) {
    owner = c;
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    // The cast requires the event source to be a JCheckBoxMenuItem; any other source throws
    // ClassCastException.
    boolean b = ((JCheckBoxMenuItem) e.getSource()).getState();

    // The owner is updated before the view options, so both end up holding the same state.
    owner.setSelected(b);
    Controller3.getView(owner).getOptions().setSelected(b);
  }
}
