/*
 * Swing action that disposes its owning DialogHost when fired, and uses the given name as its
 * label.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction2 extends AbstractAction {

  final DialogHost owner;

  CloseAction2(DialogHost dw, String name) {
    super(name);
    owner = dw;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.dispose();
  }

}
