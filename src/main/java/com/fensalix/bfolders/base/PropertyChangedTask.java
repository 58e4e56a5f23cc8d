/*
 * Hands one property-change event to the forwarder's owner: run passes the event kept since
 * construction to its propertyChanged.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.PropertyChangedEvent;

class PropertyChangedTask implements Runnable {
	final DatabaseEventForwarder forwarder;
	private final PropertyChangedEvent event;

	PropertyChangedTask(DatabaseEventForwarder forwarder, PropertyChangedEvent event) {
		this.forwarder = forwarder;
		this.event = event;
	}

	public void run() {
		forwarder.owner.propertyChanged(event);
	}
}
