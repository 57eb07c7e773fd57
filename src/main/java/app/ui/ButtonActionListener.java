/*
 * Forwards every action event, such as a button press, to the owning DialogController's confirm
 * method, ignoring the event itself.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
   
   final DialogController owner;
   
   ButtonActionListener( DialogController newOwner) {
      this.owner = newOwner;
   }
   
   public void actionPerformed( ActionEvent e) {
      this.owner.confirm();
   }
   
}
