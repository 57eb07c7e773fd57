package app.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** The mini window's button that hides or shows the main window. */
public class ControlPanel extends JPanel {
    private final JButton toggleButton = new JButton(Messages.get("Hide main window"));

    public ControlPanel(MainWindow window) {
        super(new FlowLayout(FlowLayout.LEFT));
        toggleButton.addActionListener(new VisibilityToggleListener(this, window));
        add(toggleButton);
    }

    static JButton getToggleButton(ControlPanel panel) {
        return panel.toggleButton;
    }
}
