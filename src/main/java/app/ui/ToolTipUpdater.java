/*
 * On each action, fills the NotifyWindow text field with AppSettings.userDir and copies that text
 * into its tooltip, so a long value stays readable on hover.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolTipUpdater implements ActionListener
{
	final NotifyWindow owner;
	ToolTipUpdater(NotifyWindow wnd) { owner = wnd; }

	@Override
	public void actionPerformed(final ActionEvent event)
	{
		NotifyWindow.getTextField(owner).setText(AppSettings.userDir);
		NotifyWindow.getTextField(owner).setToolTipText(NotifyWindow.getTextField(owner).getText());
	}
}
