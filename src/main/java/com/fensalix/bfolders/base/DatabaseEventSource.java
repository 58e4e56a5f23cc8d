package com.fensalix.bfolders.base;

import com.fensalix.db.PropertyChangedEvent;

/**
 * Receives database events on the user interface thread, through a DatabaseEventForwarder.
 */
interface DatabaseEventSource {
	void propertyChanged(PropertyChangedEvent event);

	void writeLockUnlocked();

	void transactionCommitted();
}
