/*
 * Receives navigation changes and defers their handling: each change's state is wrapped in a
 * NavigationRefresh and handed to the application's runLater.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.NavListener;
import unnamed.NavState;
import unnamed.StateChange;

class NavigationListener implements NavListener {
	final StatusLineView view;
	
	NavigationListener(StatusLineView view) {
		this.view = view;
	}
	
	public void navigationChanged(StateChange change) {
		NavState selection = change.getState();
		view.app.runLater(new NavigationRefresh(this, selection));		
	}
}
