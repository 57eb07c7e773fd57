package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class StatusCellRenderer extends JLabel implements TableCellRenderer {

    private int mode = 0;
    private boolean highlighted = false;
    private boolean selected;
    private static final Color blackColor = Color.BLACK;
    private static final Color accentColor = Theme.palette.accent;
    private static final Color redColor = Color.RED;

    public StatusCellRenderer() {
        this.setOpaque(true);
    }

    public void setMode(int mode, boolean what) {
        this.mode = mode;
        this.highlighted = what;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (selected) {
            switch(mode) {
                case 0:
                    this.fillCell(g, this.getBackground());
                    break;
                case 1:
                    this.drawOutline(g, accentColor);
                    break;
                case 2:
                    if (highlighted) {
                        this.fillCell(g, blackColor);
                    } else {
                        this.fillCell(g, this.getBackground());
                    }

                    this.drawOutline(g, accentColor);
                    break;
                case 4:
                    this.fillCell(g, accentColor);
                    break;
                case 8:
                    this.fillCell(g, redColor);
                    break;
                default:
                    // flag bit 0x80 marks the cell with a red outline
                    if ((mode & 128) != 0) {
                        this.drawOutline(g, redColor);
                    }
            }

        }
    }

    private void fillCell(Graphics g, Color c) {
        Dimension size = this.getSize();
        g.setColor(this.getBackground());
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(c);
        g.fillRect(4, 4, 5, 5);
    }

    private void drawOutline(Graphics g, Color c) {
        g.setColor(c);
        g.drawRect(4, 4, 5, 5);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value instanceof SectionRow) {
            this.applyHeaderStyle();
        } else {
            this.applyRowStyle(row);
        }

        if (value instanceof Tally2) {
            Tally2 vector = (Tally2)value;
            this.setMode(vector.getState(), vector.active);
            selected = true;
        } else {
            selected = false;
        }

        return this;
    }

    private void applyHeaderStyle() {
        this.setForeground(Theme.palette.headerForeground);
        this.setBackground(Theme.palette.headerBackground);
        this.setFont(Theme.headerFont());
    }

    private void applyRowStyle(int row) {
        this.setForeground(Theme.palette.rowForeground);
        this.setBackground(row % 2 == 0 ? Theme.palette.evenRowBackground : Theme.palette.oddRowBackground);
    }
}
