package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewWindowAction implements ActionListener {

    final Window owner;

    NewWindowAction(Window owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ae) {
        DialogController controller = new DialogController(owner.frame);
        Window.showDialog(owner);
    }

}
