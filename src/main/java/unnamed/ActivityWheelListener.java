/*
 * Reports every wheel scroll as user activity through the shared ActivityController's
 * recordActivity, disregarding scroll direction and amount.
 */
package unnamed;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;

/**
 * Reports mouse wheel events as user activity.
 */
class ActivityWheelListener implements MouseWheelListener {
	
	final ActivityView owner;
	
	ActivityWheelListener( ActivityView owner ) {
		this.owner = owner;
	}
	
	public void mouseScrolled( MouseEvent arg0 ) {
		ActivityController.getInstance().recordActivity();
	}
}
