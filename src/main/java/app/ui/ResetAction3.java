/*
 * Swing action that, when fired, gets the controller's host content and calls reset on it with 8.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction3 extends AbstractAction {
    final Controller3 controller;

    ResetAction3(Controller3 controller3) {
        this.controller = controller3;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        controller.getHost().getContent().reset(8);
    }
}
