package app.ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The display options: the start mode, and whether the status line shows. */
public class OptionsPanel3 extends JPanel {
    private final JComboBox modeCombo = new JComboBox(new String[] {Messages.get("Standard"), Messages.get("Compact")});
    private final JCheckBox checkbox = new JCheckBox(Messages.get("Show the status line"), Flags2.config().getComponent().isVisible());

    public OptionsPanel3(MainWindow window) {
        super(new GridLayout(0, 1));
        JPanel mode = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mode.add(new JLabel(Messages.get("Mode")));
        mode.add(modeCombo);
        modeCombo.addItemListener(new ModeSelectListener(this));
        checkbox.addItemListener(new CheckboxStateListener(this, window));
        add(mode);
        add(checkbox);
    }

    static JCheckBox getCheckbox(OptionsPanel3 panel) {
        return panel.checkbox;
    }
}
