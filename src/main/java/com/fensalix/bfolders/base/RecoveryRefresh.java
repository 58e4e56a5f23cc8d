/*
 * Runnable that refreshes the owner and passes any Exception from the refresh to reportError, so
 * nothing escapes run.
 */
package com.fensalix.bfolders.base;

class RecoveryRefresh implements Runnable {
	
	final BaseController owner;

	RecoveryRefresh(BaseController owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		try {
			owner.refresh();
		} catch (Exception e) {
			owner.reportError(e);
		}
	}
}
