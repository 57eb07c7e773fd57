/*
 * Forwards each Swing action event to the controller's dispatch method, together with the
 * controller's active item as read when the event fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder2 implements ActionListener {

    final Controller3 controller;

    ActionForwarder2(Controller3 controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        this.controller.dispatch(e, this.controller.activeItem);
    }
}
