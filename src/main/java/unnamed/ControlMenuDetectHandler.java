package unnamed;

import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.widgets.Control;

/**
 * Focuses a field when its context menu is asked for, so the menu's commands act on that field.
 */
class ControlMenuDetectHandler implements MenuDetectListener {
	final SectionsPanel owner;

	ControlMenuDetectHandler(SectionsPanel owner) {
		this.owner = owner;
	}

	public void menuDetected(MenuDetectEvent e) {
		((Control) e.widget).setFocus();
	}
}
