/*
 * Adapts a Controller3 to AWT action events by passing every ActionEvent it receives, unchanged,
 * to that controller's handle method.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to its target.
 */
class EventForwarder implements ActionListener {
	final Controller3 target;

	EventForwarder(Controller3 argTarget) {
		this.target = argTarget;
	}

	public void actionPerformed(ActionEvent argEvent) {
		this.target.handle(argEvent);
	}

}
