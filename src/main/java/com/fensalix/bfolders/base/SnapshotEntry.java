/*
 * Pairs an index with a value and keeps the Snapshot that owns them.
 */
package com.fensalix.bfolders.base;

class SnapshotEntry {
	private int index;
	private Object value;

	final Snapshot owner;

	public SnapshotEntry(Snapshot snapshot, int index, Object value) {
		this.owner = snapshot;
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public Object getValue() {
		return value;
	}

}
