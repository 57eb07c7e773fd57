package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Which categories are shown: at least one must be ticked before OK closes the dialog. */
public class SelectionDialog extends JDialog {
    private final ItemSelectionPanel model;

    public SelectionDialog(Window owner) {
        super(owner, Messages.get("Show categories"));
        model = new ItemSelectionPanel(EntryRegistry.getInstance().getEntries());
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(new CloseListener(this));
        JButton cancel = new JButton(Messages.get("Cancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getRootPane().setDefaultButton(ok);
        add(model, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    static ItemSelectionPanel getModel(SelectionDialog dialog) {
        return dialog.model;
    }
}
