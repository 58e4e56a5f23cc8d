/*
 * Gives every listener callback an empty body, so a listener can extend this class and override
 * only the events it handles, leaving the others doing nothing.
 */
package com.fensalix.db;

/**
 * Ignores every event; subclasses override those they need.
 */
public abstract class DatabaseListenerAdapter implements IDatabaseListener {
	public void propertyChanged(PropertyChangedEvent event) {
	}

	public void structureChanged(TransactionEvent event) {
	}

	public void transactionCommitted() {
	}

	public void writeLockUnlocked() {
	}

	public void loggedIn(boolean remote) {
	}

	public void loggedOut(boolean remote) {
	}

	public void syncSessionStarted(boolean asClient) {
	}

	public void syncSessionFinished() {
	}
}
