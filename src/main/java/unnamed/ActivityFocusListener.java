/*
 * Turns both focus gain and focus loss into a recordActivity call on the shared
 * ActivityController, so either direction counts as activity and event details are ignored.
 */
package unnamed;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Reports focus events as user activity.
 */
class ActivityFocusListener implements FocusListener {
	
	final ActivityView owner;
	
	ActivityFocusListener( ActivityView owner ) {
		this.owner = owner;
	}
	
	public void focusLost( FocusEvent arg0 ) {
		ActivityController.getInstance().recordActivity();
	}
	
	public void focusGained( FocusEvent arg0 ) {
		ActivityController.getInstance().recordActivity();
	}
}
