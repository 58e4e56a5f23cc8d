package com.fensalix.db;

/**
 * A committed change of one property. propertyName is the name string the writer passed, or an
 * interned one for changes read from a peer.
 */
public class PropertyChangedEvent {
	public final Object item;
	public final String propertyName;

	PropertyChangedEvent(Object item, String propertyName) {
		this.item = item;
		this.propertyName = propertyName;
	}
}
