/*
 * Turns both key presses and key releases into a recordActivity call on the shared
 * ActivityController, so one keystroke reports twice; event details are ignored.
 */
package unnamed;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * Reports key events as user activity.
 */
class ActivityKeyListener implements KeyListener {
	
	final ActivityView owner;
	
	ActivityKeyListener( ActivityView owner ) {
		this.owner = owner;
	}
	
	public void keyReleased( KeyEvent arg0 ) {
		ActivityController.getInstance().recordActivity();
	}
	
	public void keyPressed( KeyEvent arg0 ) {
		ActivityController.getInstance().recordActivity();
	}
}
