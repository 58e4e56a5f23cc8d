package com.fensalix.bfolders.base;

import java.util.ArrayList;
import java.util.List;

import com.fensalix.db.Transaction;

/**
 * The children of an item, in order, as they were when captured.
 */
class Snapshot {
	private final Object item;
	private List<SnapshotEntry> entries = new ArrayList<SnapshotEntry>();

	Snapshot(Object item) {
		this.item = item;
	}

	Object getItem() {
		return item;
	}

	void capture(Transaction transaction) {
		List children = transaction.getItemsAsList(item);
		entries = new ArrayList<SnapshotEntry>(children.size());
		for (int i = 0; i < children.size(); i++) {
			entries.add(new SnapshotEntry(this, i, children.get(i)));
		}
	}

	/**
	 * Takes in the children added or moved since the capture.
	 */
	void update(Transaction transaction) {
		capture(transaction);
	}

	void release() {
		entries.clear();
	}
}
