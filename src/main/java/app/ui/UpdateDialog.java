/*
 * Modal dialog that shows a heading above a message, with an OK button below, in a BorderLayout
 * panel. The button starts disabled. updateContent replaces both texts, stores an icon URL that
 * getIconUrl exposes to helper classes, enables the button and schedules an UpdateTask on the
 * event thread. The window close control does nothing, so closing depends on the listeners
 * attached in attachListeners.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class UpdateDialog extends JDialog {
    
	private static final long serialVersionUID = 2588436082165328995L;
	/**
	 * Layout constraints used by buildLayout: 0 places the button row, 1 the message and the
	 * content panel, 2 the heading; 3 is the key Messages.get looks up for the button caption.
	 */
	private static final String[] strings = {
	    /* 0 */ BorderLayout.SOUTH, 
	    /* 1 */ BorderLayout.CENTER, 
	    /* 2 */ BorderLayout.NORTH, 
	    /* 3 */ "".intern()
	    };
    
    private JLabel messageLabel;
    private JLabel titleLabel;
    private URL iconUrl;
    private JButton okButton;

    private String heading;
    private String message;
    
    public UpdateDialog(Frame parent, String title, String heading, String message) {
        // Being modal, setVisible(true) in showDialog blocks the caller until the dialog is
        // hidden.
        super(parent, /* modal= */ true);
        setTitle(title);
        this.heading = heading;
        this.message = message;
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // buildLayout must run before pack so the computed size includes the labels and the
        // button.
        buildLayout();
        pack();
        setLocationRelativeTo(parent);
    }
    
    private void buildLayout() {
        setResizable(false);
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        titleLabel = new JLabel("");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText(this.heading);
        contentPanel.add(titleLabel, strings[2]);
        messageLabel = new JLabel("", SwingConstants.CENTER);
        messageLabel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
        messageLabel.setText(this.message);
        contentPanel.add(messageLabel, strings[1]);

        JPanel buttonPanel = new JPanel();
        okButton = new JButton(Messages.get(strings[3]));
        okButton.setEnabled(false);
        buttonPanel.add(okButton);
        
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        contentPanel.add(buttonPanel, strings[0]);
        getContentPane().add(contentPanel, strings[1]);

        // Listeners are attached only after messageLabel and okButton exist, since attachListeners
        // dereferences both.
        attachListeners();
    }

    private void attachListeners() {
        messageLabel.addMouseListener(new LabelMouseAdapter(this));
        okButton.addActionListener(new DisposeListener(this));
    }
    
    public void showDialog() {
        pack();
        setVisible(true);
        paint(getGraphics());
    }
    
    public void updateContent(String heading, String message, URL iconUrl) {
        this.heading = heading;
        titleLabel.setText(this.heading);
        
        this.message = message;
        messageLabel.setText(this.message);
        
        this.iconUrl = iconUrl;
        
        okButton.setEnabled(true);
        
        // invokeLater queues the task behind events already pending on the event thread, so it
        // runs after this method returns.
        SwingUtilities.invokeLater(new UpdateTask(this));
    }

    /**
     * Static package-level accessor that lets helper classes read iconUrl without a public getter.
     */
    static URL getIconUrl(UpdateDialog dialog) {
        return dialog.iconUrl;
    }
}
