package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CheckboxStateListener implements ItemListener {

    final OptionsPanel panel;
    private final Flags2 flags;

    CheckboxStateListener(final OptionsPanel panel, final Flags2 flags) {
        this.panel = panel;
        this.flags = flags;
    }

    public void itemStateChanged(final ItemEvent event) {
        flags.settings().setEnabled(OptionsPanel.getCheckbox(panel).isSelected());
    }
}
