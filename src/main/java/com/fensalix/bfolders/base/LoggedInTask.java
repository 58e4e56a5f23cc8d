package com.fensalix.bfolders.base;

/**
 * After a login: the views start over from the opened database and the main window shows it.
 */
class LoggedInTask implements Runnable {
	final BaseController owner;

	LoggedInTask(BaseController owner) {
		this.owner = owner;
	}

	public void run() {
		owner.refreshViews();
		owner.showMainWindow();
	}
}
