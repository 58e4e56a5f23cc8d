package com.fensalix.db;

/**
 * Told about database events on the thread that caused them; implementations post UI work
 * elsewhere.
 */
public interface IDatabaseListener {
	/** A committed transaction changed the property of the event's item. */
	void propertyChanged(PropertyChangedEvent event);

	/** A committed transaction added, deleted or moved items, or ran in bulk mode. */
	void structureChanged(TransactionEvent event);

	void transactionCommitted();

	void writeLockUnlocked();

	/**
	 * remote is true for a login on behalf of a sync peer; this database serves peers only while
	 * logged in, so it always reports a local login (false).
	 */
	void loggedIn(boolean remote);

	void loggedOut(boolean remote);

	/** asClient is true when this database asked the peer to sync, false when serving one. */
	void syncSessionStarted(boolean asClient);

	void syncSessionFinished();
}
