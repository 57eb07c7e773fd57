package app.ui;

import javax.swing.JLabel;

/** An entry of the year selector or a tab's component; the selector shows its text. */
class TabLabel extends JLabel {
    final TabPanelManager owner;

    TabLabel(TabPanelManager owner) {
        this.owner = owner;
    }

    public String toString() {
        return getText();
    }
}
