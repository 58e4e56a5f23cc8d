/*
 * Deferred job for one navigation change: schedules the transactional item-count update, then
 * shows the selection count, both for the captured state.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.NavState;

class NavigationRefresh implements Runnable {
	final NavigationListener listener;
	private final NavState selection;
	
	NavigationRefresh(NavigationListener listener, NavState selection) {
		this.listener = listener;
		this.selection = selection;
	}
	
	public void run() {
		listener.view.scheduleStatusUpdate(selection);
		listener.view.showSelectionCount(selection);
	}
}
