/*
 * Adapts action events to a Controller: every event, whatever its source or command, just calls
 * activate on the controller given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener
  implements ActionListener
{
  final Controller controller;
  
  ForwardingActionListener(Controller paramController)
  {
    this.controller = paramController;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.controller.activate();
  }
}
