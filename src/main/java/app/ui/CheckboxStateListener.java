/*
 * Copies the selected state of the options panel's checkbox, got through
 * OptionsPanel3.getCheckbox, into the window's settings each time an item event fires.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckboxStateListener implements ItemListener {

    final OptionsPanel3 panel;
    private final MainWindow flags;

    CheckboxStateListener(final OptionsPanel3 panel, final MainWindow flags) {
        this.panel = panel;
        this.flags = flags;
    }

    public void itemStateChanged(final ItemEvent event) {
        flags.settings().setEnabled(OptionsPanel3.getCheckbox(panel).isSelected());
    }
}
