package app.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects all the text in the owner's text field each time it gets focus.
 */
class SelectAllOnFocus extends FocusAdapter
{
    final OwnerPanel owner;

    /**
     * Create a FocusListener which selects all the text in its field when the
     * field gets focus.
     */
    SelectAllOnFocus(OwnerPanel ownerPanel) {
        super();
        owner = ownerPanel;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        OwnerPanel.getTextField(owner).selectAll();
    }
}
