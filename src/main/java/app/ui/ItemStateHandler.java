/*
 * Turns every item state change on the listened component, whether a selection or a deselection,
 * into an update call on the held controller.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 事件处理器
 */
class ItemStateHandler implements ItemListener {
	final Controller2 target;

	ItemStateHandler(Controller2 controller2) {
		this.target = controller2;
	}

	public void itemStateChanged(ItemEvent itemEvent) {
		target.update();
	}
}
