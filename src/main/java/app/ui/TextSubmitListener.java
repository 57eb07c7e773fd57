/*
 * On each action event, passes the field's trimmed text to the owner's search, so "  abc "
 * searches "abc".
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class TextSubmitListener implements ActionListener
{
	final SearchController owner;
	private final JTextField field;
	
	TextSubmitListener(SearchController owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		owner.search(field.getText().trim());
	}
}
