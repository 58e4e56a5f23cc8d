package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;

class DatabaseEventListener extends DatabaseListenerAdapter {
	final BaseController owner;

	DatabaseEventListener(BaseController owner) {
		this.owner = owner;
	}

	public void syncSessionStarted(boolean asClient) {
	}

	/**
	 * Client-side logins are ignored, and others are handled later through runLater.
	 */
	public void loggedIn(boolean asClient) {
		if (asClient) {
			return;
		}
		owner.runLater( new LoggedInTask( owner ) );
	}

	public void loggedOut(boolean asClient) {
		if (asClient) {
			return;
		}
		owner.runLater( new LoggedOutTask( owner ) );
	}

	/**
	 * Every write-lock release triggers a retry of pending renders.
	 */
	public void writeLockUnlocked() {
		owner.runLater( new RetryUiRunnable( this ) );
	}

}
