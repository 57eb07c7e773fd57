package app.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The period of a detail dialog: first and last day, applied to the callback. */
class FilterPanel extends JPanel implements ActionListener {
    static final String PATTERN = "yyyy-MM-dd";
    private final Callback callback;
    private final JTextField fromField = new JTextField(8);
    private final JTextField toField = new JTextField(8);
    private DateRange range;

    FilterPanel(Callback callback, DateRange range) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.callback = callback;
        this.range = range;
        fromField.setText(range.start.format(PATTERN));
        toField.setText(range.end.format(PATTERN));
        add(new JLabel(Messages.get("From")));
        add(fromField);
        add(new JLabel(Messages.get("To")));
        add(toField);
        JButton apply = new JButton(Messages.get("Show"));
        add(apply);
        apply.addActionListener(this);
        fromField.addActionListener(this);
        toField.addActionListener(this);
    }

    public DateRange currentState() {
        return range;
    }

    /** Reads the two days; a wrong or reversed pair keeps the shown period. */
    public void actionPerformed(ActionEvent e) {
        try {
            Key start = Key.parse(fromField.getText().trim(), PATTERN);
            Key end = Key.parse(toField.getText().trim(), PATTERN);
            if (end.compareTo(start) >= 0) {
                range = new DateRange(start, end);
                callback.handle(range);
                return;
            }
        } catch (ParseException ex) {
            // fall through: show the period again
        }
        fromField.setText(range.start.format(PATTERN));
        toField.setText(range.end.format(PATTERN));
    }
}
