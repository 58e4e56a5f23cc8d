/*
 * Turns mouse down, mouse up and double click each into a recordActivity call on the shared
 * ActivityController, so a single click reports at least twice; event details are ignored.
 */
package unnamed;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * Reports mouse button events as user activity.
 */
class ActivityMouseListener implements MouseListener {
	
	final ActivityView owner;
	
	ActivityMouseListener( ActivityView owner ) {
		this.owner = owner;
	}
	
	public void mouseUp( MouseEvent arg0 ) {
		ActivityController.getInstance().recordActivity();
	}
	
	public void mouseDown(MouseEvent arg0) {
		ActivityController.getInstance().recordActivity();
	}

	public void mouseDoubleClick(MouseEvent arg0) {
		ActivityController.getInstance().recordActivity();
	}
}
