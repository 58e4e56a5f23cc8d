/*
 * Forwards database notifications to the controller through runLater: local login and logout
 * become LoggedInTask and LoggedOutTask, and a released write lock makes the controller retry the
 * UI renders it held back.
 */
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
	 * Remote logins are ignored, and local ones are handled later through runLater.
	 */
	public void loggedIn(boolean remote) {
		if (remote) {
			return;
		}
		owner.runLater( new LoggedInTask( owner ) );
	}

	public void loggedOut(boolean remote) {
		if (remote) {
			return;
		}
		owner.runLater( new LoggedOutTask( owner ) );
	}

	public void writeLockUnlocked() {
		owner.runLater( new RetryUiRunnable( this ) );
	}

}
