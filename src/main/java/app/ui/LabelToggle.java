/*
 * Button that keeps its selection in its own field instead of a button model, and returns its
 * label text from toString.
 */
package app.ui;

import javax.swing.AbstractButton;

public class LabelToggle extends AbstractButton {
    private static final long serialVersionUID = 1L;

    private String text;
    private boolean selected;

    public LabelToggle(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return text;
    }
}
