/*
 * Forwards each mouse release to the owner's handleRelease; other mouse events fall to
 * MouseAdapter's empty defaults.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseReleaseHandler extends MouseAdapter {
	MouseReleaseHandler(ReleaseOwner owner) {
		target = owner;
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		target.handleRelease();
	}

	final ReleaseOwner target;
}
