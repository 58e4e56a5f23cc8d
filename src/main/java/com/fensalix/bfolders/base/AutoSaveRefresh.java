package com.fensalix.bfolders.base;

/**
 * Refreshes the user interface after an autosave of a read-only location.
 */
class AutoSaveRefresh implements Runnable {
	final AutoSaveTask owner;

	AutoSaveRefresh(AutoSaveTask owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.refresh();
	}
}
