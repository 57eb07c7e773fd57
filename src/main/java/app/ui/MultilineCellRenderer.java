/*
 * Renders each table cell as text assembled from label constants. Every call reapplies the theme
 * font and colors and turns the value into text. Outside plain mode, it prefixes single-line text,
 * splits it after the first slash, and wraps the whole text if it contains a space. In plain mode,
 * it wraps only multi-line text. Line breaks are then replaced, and the result is framed with an
 * alignment label. The renderer returns itself, so one instance is shared by every cell.
 */
package app.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MultilineCellRenderer extends DefaultTableCellRenderer {

    private static final String[] labels = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

    public MultilineCellRenderer() {
        super();
        setForeground(Theme.current.foreground);
        setBackground(Theme.current.background);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 1, Theme.current.gridColor),
                BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        setFont(Theme.tableFont());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Plain mode calls toString directly and needs a non-null value. Otherwise a null value
        // renders as empty text.
        boolean plain = Flags2.plain;
        setFont(Theme.tableFont());

        String content;
        if (plain) {
            content = value.toString();
        } else if (value == null) {
            content = "";
        } else {
            content = value.toString();
        }

        int lf1 = content.indexOf("\n");
        int wrapIndex = lf1;
        if (!plain) {
            if (lf1 == -1) {
                content = labels[2] + content;
            }

            // 47 is the char code of '/'. For example, "a/b" becomes labels[3] + "a/" + labels[1]
            // + "b".
            int slash = content.indexOf(47);
            if (slash != -1) {
                content = labels[3]
                        + content.substring(0, content.indexOf(47) + 1)
                        + labels[1]
                        + content.substring(content.indexOf(47) + 1);
            }

            // 32 is the char code of a space. In plain mode, wrapIndex stays at the first line
            // break instead.
            wrapIndex = content.indexOf(32);
        }

        if (wrapIndex != -1) {
            content = labels[3] + content + labels[1];
        }
        setText(labels[5]
                + alignmentLabel()
                + labels[6]
                + content.replaceAll("\n", labels[4])
                + labels[0]);

        // Colors are reset on every call regardless of isSelected and hasFocus, so selected cells
        // look the same as the rest.
        setForeground(Theme.current.foreground);
        setBackground(Theme.current.background);
        return this;
    }

    private String alignmentLabel() {
        // 2 and 4 are SwingConstants.LEFT and RIGHT. Plain mode returns labels[8] for left and
        // labels[7] otherwise. Non-plain mode returns labels[9] for left, labels[8] for right and
        // labels[7] otherwise.
        int alignment = getHorizontalAlignment();
        if (Flags2.plain) {
            if (alignment == 2) {
                return labels[8];
            }
            return labels[7];
        }
        if (alignment == 2) {
            return labels[9];
        }
        if (alignment == 4) {
            return labels[8];
        }
        return labels[7];
    }

    // Decodes an XOR-encoded string constant.
    private static String decode(String input) {
        // toCharArray returns a fresh array, so the key can be applied in place without touching
        // the input.
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
