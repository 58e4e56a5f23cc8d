/*
 * Runs one sync pass: builds a SyncOperation and a session from the owning controller, opens the
 * session and executes; any Throwable goes to the app's reportError.
 */
package com.fensalix.bfolders.base;

class SyncRunnable implements Runnable {
	final SyncClientTask owner;

	SyncRunnable(SyncClientTask owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			SyncOperation operation = new SyncOperation(owner.owner);
			SyncSession session = owner.owner.createSession();
			session.open();
			operation.execute(session);
		} catch (Throwable t) {
			owner.owner.app.reportError(t);
		}
	}
}
