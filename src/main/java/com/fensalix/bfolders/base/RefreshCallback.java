package com.fensalix.bfolders.base;

import unnamed.Callback;
import unnamed.SyncController;

/**
 * Callback that triggers autosave on the sync controller.
 */
class RefreshCallback implements Callback {

	final SyncController owner;

	RefreshCallback(SyncController owner) {
		super();
		this.owner = owner;
	}

	public void onComplete() {
		owner.applySettings();
	}
}
