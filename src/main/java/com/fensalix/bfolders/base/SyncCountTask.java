/*
 * Counting task whose pending count comes from the sync controller's count and whose refresh calls
 * its update.
 */
package com.fensalix.bfolders.base;

class SyncCountTask extends CountTask {
	final BaseSyncController owner;

	SyncCountTask(BaseSyncController owner) {
		this.owner = owner;
	}

	@Override
	protected int getPendingCount() {
		return owner.count();
	}

	@Override
	protected void refresh() {
		owner.update();
	}
}
