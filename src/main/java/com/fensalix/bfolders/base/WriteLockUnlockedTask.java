/*
 * When run, it calls writeLockUnlocked on the forwarder's owner and keeps no state itself.
 */
package com.fensalix.bfolders.base;

class WriteLockUnlockedTask implements Runnable {
	final DatabaseEventForwarder forwarder;

	WriteLockUnlockedTask(DatabaseEventForwarder forwarder) {
		this.forwarder = forwarder;
	}

	public void run() {
		forwarder.owner.writeLockUnlocked();
	}
}
