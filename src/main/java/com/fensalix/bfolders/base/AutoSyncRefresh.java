package com.fensalix.bfolders.base;

/**
 * Refreshes the user interface after an autosave of a read-only location.
 */
class AutoSyncRefresh implements Runnable {
	final AutoSyncTask owner;

	AutoSyncRefresh(AutoSyncTask owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.refresh();
	}
}
