/*
 * Calls the controller's retryPendingRenders through the listener that created it.
 */
package com.fensalix.bfolders.base;

class RetryUiRunnable implements Runnable {
	final DatabaseEventListener owner;
	RetryUiRunnable(DatabaseEventListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.retryPendingRenders();
	}
}
