/*
 * Unnamed Swing action that, when fired, runs command 1111 through the command set of the target
 * controller's frame.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShortcutAction extends AbstractAction {
  final Controller3 target;
  
  ShortcutAction(Controller3 target) {
    super();
    this.target= target;
  }
  
  public void actionPerformed(ActionEvent event) {
    target.getFrame().getCommands().execute(1111);
  }
  
}
