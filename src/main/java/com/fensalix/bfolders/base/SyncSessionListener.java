package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;

class SyncSessionListener extends DatabaseListenerAdapter {

	final SyncController owner;

	SyncSessionListener(SyncController owner) {
		super();
		this.owner = owner;
	}

	public void syncSessionStarted(boolean local) {
		// Local and remote sessions both set the flag; finishing clears it.
		owner.syncing = true;
	}

	public void syncSessionFinished() {
		owner.syncing = false;
	}
}
