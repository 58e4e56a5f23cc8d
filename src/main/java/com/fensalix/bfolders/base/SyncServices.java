/*
 * Service task for the sync controller: delayed work is posted through the app, and shutdown
 * closes the database, then the engine.
 */
package com.fensalix.bfolders.base;

class SyncServices extends ServiceTask {
	final BaseSyncController owner;

	SyncServices(BaseSyncController owner) {
		this.owner = owner;
	}

	@Override
	protected void postDelayed(Runnable r, int ms) {
		owner.app.postDelayed(r, ms);
	}

	@Override
	protected void shutdownServices() {
		owner.database.close();
		owner.engine.close();
	}
}
