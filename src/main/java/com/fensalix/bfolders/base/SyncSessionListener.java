/*
 * Database listener that keeps the sync controller's syncing flag in step with sync sessions and
 * runs its counter after each change; each login reapplies the settings.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;

import unnamed.SyncController;

class SyncSessionListener extends DatabaseListenerAdapter {

	final SyncController owner;

	SyncSessionListener(SyncController owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Peers are served as soon as the database is open.
	 */
	public void loggedIn(boolean remote) {
		owner.applySettings();
	}

	public void syncSessionStarted(boolean asClient) {
		// The flag is set before counter.run, so the counter already sees the new session state;
		// syncSessionFinished keeps the same order.
		owner.syncing = true;
		owner.counter.run();
	}

	public void syncSessionFinished() {
		owner.syncing = false;
		owner.counter.run();
	}
}
