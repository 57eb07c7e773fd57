/*
 * Swing action that builds a new Controller from its owner's context each time it fires, without
 * keeping the instance.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction extends AbstractAction {

  final Controller3 owner;

  OpenAction(Controller3 c) {
    owner = c;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    new Controller(owner.getContext());
  }

}
