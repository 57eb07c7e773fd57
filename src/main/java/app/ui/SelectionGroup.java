package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Manages a group of selectable elements.
 */
public abstract class SelectionGroup {
	/**
	 * A string describing the group.
	 */
	protected String caption;

	private String logPrefix;

	private String prefix;

	protected LabelToggle[] items;

	private static final String[] labelKeys;
	static {
		String[] tmp = new String[3];
		tmp[0] = "".intern();
		tmp[1] = "false"; // the unticked item's setting, read back as a boolean (ChoiceSetting)
		tmp[2] = "true";
		labelKeys = tmp;
	}

	public SelectionGroup(LabelToggle[] argItems, String argCaption, String argPrefix, String argLogPrefix) {
		this.items = argItems;
		this.caption = argCaption;
		this.prefix = argPrefix;
		this.logPrefix = argLogPrefix;
	}

	/**
	 * Checks to see if this group has at least one selected element.
	 *
	 * @return {@code true} if at least one element is selected or
	 * {@code false} if no selection exists.
	 */
	public boolean hasSelection() {
		boolean guard = BasePanel2.debugFlag;
		boolean selected;
		for (int i = 0; guard ? true : i < this.items.length; i++) {
			selected = this.items[i].isSelected();
			if (guard) {
				return selected;
			}

			if (selected) {
				return true;
			}

			if (guard)
				continue;
		}

		return false;
	}

	/**
	 * Displays an error message indicating that there are no selections within
	 * the group.
	 */
	public void showError(Component argParent) {
		String messageId = this.prefix + "" + this.caption; // $NON-NLS-1$
		String titleId = messageId + labelKeys[0];
		JOptionPane.showMessageDialog(argParent, Messages.text(messageId),
				Messages.text(titleId), JOptionPane.ERROR_MESSAGE);
	}

	protected void logItems() {
		boolean guard = BasePanel2.debugFlag;
		for (int i = 0; guard ? true : i < this.items.length; i++) {
			LabelToggle item = this.items[i];
			LicenseManager.putSetting(this.logPrefix + "" // $NON-NLS-1$
					+ item.toString(), item.isSelected()
					? labelKeys[2]
					: labelKeys[1]);
			if (guard)
				break;
		}
	}

}
