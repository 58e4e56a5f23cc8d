package com.fensalix.bfolders.base;

import unnamed.Callback;
import unnamed.SyncController;

/**
 * Callback that applies changed settings to the sync controller.
 */
class SettingsCallback implements Callback {

	final SyncController owner;

	SettingsCallback(SyncController owner) {
		super();
		this.owner = owner;
	}

	public void onComplete() {
		owner.applySettings();
	}
}
