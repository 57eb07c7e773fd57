package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction2 extends AbstractAction {

  final DialogWindow owner;

  CloseAction2(DialogWindow dw, String name) {
    super(name);
    owner = dw;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.dispose();
  }

}
