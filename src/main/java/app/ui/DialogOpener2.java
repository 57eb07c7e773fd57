package app.ui;

import java.awt.Component;

/** Shows the portfolio dialog beside its owner once it is built. */
class DialogOpener2 implements Runnable {
    final PortfolioDialog dialog;
    final Component owner;

    DialogOpener2(PortfolioDialog dialog, Component owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    public void run() {
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
