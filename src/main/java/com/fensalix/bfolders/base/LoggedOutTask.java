package com.fensalix.bfolders.base;

/**
 * After a logout: the views drop what they showed and the unlock dialog asks for the password.
 */
class LoggedOutTask implements Runnable {
	final BaseController owner;

	LoggedOutTask(BaseController owner) {
		this.owner = owner;
	}

	public void run() {
		owner.refreshViews();
		owner.unlockDatabase();
	}
}
