package app.ui;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The main window's status line (config()), the obfuscator's switches, and the table helpers of
 * the main window and the portfolio tables.
 */
public class Flags2 {
    public static boolean active, alternate, checking, closing, enabled, flag, flowFlag, plain, skipChecks;

    private static final String SHOWN_KEY = "view.statusLine";
    private static Flags2 statusLine;

    private final JLabel label = new JLabel(" ");
    private String[] values = new String[0];

    /** The status line of the main window. */
    public static synchronized Flags2 config() {
        if (statusLine == null) {
            statusLine = new Flags2();
            statusLine.label.setVisible(LicenseManager.getBoolean(SHOWN_KEY, true));
        }
        return statusLine;
    }

    /** Shows or hides the status line (kept in the settings). */
    public void setEnabled(boolean shown) {
        label.setVisible(shown);
        LicenseManager.setBoolean(SHOWN_KEY, shown);
    }

    public JLabel getComponent() {
        return label;
    }

    /** Shows the text on the status line. */
    public void write(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                label.setText(text.length() == 0 ? " " : text);
            }
        });
    }

    public String getText() {
        return label.getText();
    }

    /** The figures of a totals row; with keepOld, cells already set stay and only empty ones are filled. */
    public synchronized void setValues(String[] newValues, boolean keepOld) {
        if (!keepOld || values.length != newValues.length) {
            values = newValues.clone();
        } else {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null || values[i].length() == 0) {
                    values[i] = newValues[i];
                }
            }
        }
        StringBuilder tip = new StringBuilder();
        for (String v : values) {
            if (v != null && v.trim().length() > 0) {
                tip.append(tip.length() == 0 ? "" : "  ").append(v.trim());
            }
        }
        label.setToolTipText(tip.length() == 0 ? null : tip.toString());
    }

    public synchronized String[] getValues() {
        return values.clone();
    }

    /** Puts the grid on the clipboard, tab-separated, one row a line. */
    public static void copyToClipboard(String[][] grid) {
        StringBuilder text = new StringBuilder();
        for (String[] row : grid) {
            for (int i = 0; i < row.length; i++) {
                text.append(i == 0 ? "" : "\t").append(row[i] == null ? "" : row[i]);
            }
            text.append('\n');
        }
        StringSelection selection = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    /** The width in characters of an export column from the column's minimum width. */
    public static int measureWidth(int minWidth) {
        return Math.max(minWidth, 4) + 2;
    }

    /** Wide (text) columns are left-aligned, narrow (figure) columns right-aligned. */
    public static int toAlignment(int minWidth) {
        return minWidth >= 16 ? SwingConstants.LEFT : SwingConstants.RIGHT;
    }

    /** Writes the grid as a text table: the title, then each row padded to the column widths. */
    public static void writeExport(String title, String path, String[][] grid, int[] widths, boolean header)
            throws IOException {
        widths = widths.clone();
        for (String[] row : grid) { // a column is as wide as its longest cell, and the gap
            for (int c = 0; c < row.length && c < widths.length; c++) {
                widths[c] = Math.max(widths[c], (row[c] == null ? 0 : row[c].length()) + 2);
            }
        }
        PrintWriter out = new PrintWriter(new FileWriter(path));
        try {
            out.println(title);
            out.println();
            for (int r = 0; r < grid.length; r++) {
                StringBuilder line = new StringBuilder();
                for (int c = 0; c < grid[r].length; c++) {
                    String cell = grid[r][c] == null ? "" : grid[r][c];
                    int width = c < widths.length ? widths[c] : cell.length() + 1;
                    line.append(cell);
                    for (int i = cell.length(); i < width; i++) {
                        line.append(' ');
                    }
                }
                out.println(line.toString().replaceAll("\\s+$", ""));
                if (r == 0 && header) {
                    out.println(line.toString().replaceAll("\\S", "-").replaceAll("\\s+$", ""));
                }
            }
        } finally {
            out.close();
        }
    }

    // The main window's parts, for the helpers that take it.
    static JTable getTable(MainWindow window) {
        return window.getTable();
    }

    static Controller3 getSorter(MainWindow window) {
        return window.getSorter();
    }

    static void handleMouse(MainWindow window, MouseEvent e) {
        window.handleMouse(e);
    }

    static JEditorPane getEditorPane(MainWindow window) {
        return window.getEditorPane();
    }

    static Container getContainer(MainWindow window) {
        return window.getContainer();
    }
}
