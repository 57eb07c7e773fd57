/*
 * Renders a JTable cell as a centred, opaque, text-free label. TypedValue cells get either the
 * highlight style or the alternating row colour, an icon picked by rank, and a tooltip made of a
 * message plus the value's label. Any other value gets only the row colour, with no icon or
 * tooltip. Both icons are loaded once at class load, and rank ordinals reach the switch through a
 * table that statusIndexMap builds and caches on first use.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders status cells with a rank icon and a tooltip.
 */
public final class StatusCellRenderer2 extends DefaultTableCellRenderer {
	private static final Icon checkIcon;
	private static final Icon partialIcon;

	private static final String[] labelKeys;
	static {
		String[] tmp = new String[3];
		tmp[0] = "".intern();
		tmp[1] = "".intern();
		tmp[2] = "".intern();
		labelKeys = tmp;
		partialIcon = new ImageIcon(ResourceLoader
				.load(labelKeys[1]));
		checkIcon = new ImageIcon(
				ResourceLoader.load(labelKeys[2]));
	}

	public StatusCellRenderer2() {
		// Set up the basic renderer style.
		setOpaque(true);
		setIconTextGap(0);
		setHorizontalAlignment(JLabel.CENTER);
		setFocusable(false);
	}

	/**
	 * Override to handle setting up the renderer component.
	 *
	 * @see StatusValue
	 * @see #applyRowColor(int)
	 * @see #applyHighlight()
	 */
	@Override
	public Component getTableCellRendererComponent(JTable argTable, Object argValue, boolean argSelected, boolean argFocused, int argRow, int argCol) {
		boolean guard = Flags2.flag;
		// Passing null as the value keeps the superclass from setting any text, so only the icon
		// shows. The component it returns is this renderer.
		Component component = super.getTableCellRendererComponent(argTable, (Object)null, argSelected, argFocused, argRow, argCol);
		boolean isStatusValue = argValue instanceof TypedValue;
		if (!guard && isStatusValue) {
			TypedValue actualValue = (TypedValue)argValue;

			// Highlighted values get the highlight style, others the row color
			// unless selected.
			if (actualValue.isHighlighted()) {
				applyHighlight();
			} else if (!argSelected) {
				// A selected cell that is not highlighted keeps the selection colours that the
				// superclass call applied.
				applyRowColor(argRow);
			}

			// Display the icon based on the value's rank.
			setIcon(null);
			// The icon was cleared just before, so a null rank, or a rank mapped to case 1, leaves
			// no icon.
			if (actualValue.getRank() != null) {
				// For example, FULL maps to 3 and shows checkIcon, PARTIAL maps to 2 and shows
				// partialIcon, and NONE maps to 1, which falls to the default.
				switch (statusIndexMap()[actualValue.getRank().ordinal()]) {
					case 2:
						setIcon(partialIcon);
						break;

					case 3:
						setIcon(checkIcon);
						break;

					default:
						setIcon(null);
				}
			}

			((JLabel)component).setToolTipText(Messages
					.text(labelKeys[0]) + " " + actualValue.getLabel()); // $NON-NLS-1$
			return this;
		}

		// For non-TypedValue cells, a selected cell keeps the selection colours; otherwise the row
		// colour is applied.
		if (!argSelected) {
			applyRowColor(argRow);
		}

		// The icon and tooltip are reset because the one renderer instance is reused for every
		// cell.
		setIcon(null);
		((JLabel)component).setToolTipText(null);

		return this;
	}

	private void applyHighlight() {
		setForeground(Theme.current.selectedForeground);
		setBackground(Theme.current.selectedBackground);
		setFont(Theme.getFont());
	}

	private void applyRowColor(int argRow) {
		boolean guard = Flags2.flag;
		Color backColor;
		Color foreColor = Theme.current.normalForeground;
		if (!guard) {
			setForeground(foreColor);
			// Even rows (0, 2, 4 and so on) get the even background and return early; odd rows
			// fall through to the odd background.
			if (argRow % 2 == 0) {
				setBackground(Theme.current.evenBackground);
				return;
			}
		}
		backColor = Theme.current.oddBackground;
		setBackground(backColor);
	}

    // Lazily built map from rank ordinals to the switch cases.
    static int[] statusIndexMap() {
        int[] map = StatusCellRenderer2.switchMap;
        boolean guard = Flags2.flag;
        if (!guard) {
            if (map != null) {
                return map;
            }
            // The array is sized by the number of Rankable constants, so any ordinal left unmapped
            // stays 0 and lands in the switch default.
            map = new int[Rankable.values().length];
        }
        // Each entry sits in its own try, so a NoSuchFieldError for one constant skips only that
        // entry.
        try {
            map[Rankable.FULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Rankable.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Rankable.PARTIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The table is cached, so later calls return the same array without rebuilding it.
        switchMap = map;
        return map;
    }
    private static int[] switchMap = null;
	}
