/*
 * Database listener that does not handle a callback on the calling thread; it wraps the callback
 * in a task and queues it with the BaseController singleton's runLater. Property-change,
 * write-lock-released and commit tasks receive this forwarder, while login and logout tasks
 * receive the controller itself.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.PropertyChangedEvent;

class DatabaseEventForwarder extends DatabaseListenerAdapter {

	final DatabaseEventSource owner;

	DatabaseEventForwarder(DatabaseEventSource owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void propertyChanged(PropertyChangedEvent event) {
		BaseController.getInstance().runLater(new PropertyChangedTask(this, event));
	}

	@Override
	public void writeLockUnlocked() {
		BaseController.getInstance().runLater(new WriteLockUnlockedTask(this));
	}

	@Override
	public void loggedIn(boolean restore) {
		// Callbacks flagged as restore are dropped, so only a fresh login queues a task; loggedOut
		// below follows the same rule.
		if (restore) {
			return;
		}
		BaseController.getInstance().runLater(new LoggedInTask(BaseController.getInstance()));
	}

	@Override
	public void loggedOut(boolean restore) {
		if (restore) {
			return;
		}
		BaseController.getInstance().runLater(new LoggedOutTask(BaseController.getInstance()));
	}

	@Override
	public void transactionCommitted() {
		BaseController.getInstance().runLater(new TransactionCommittedTask(this));
	}
}
