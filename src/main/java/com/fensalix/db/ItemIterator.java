package com.fensalix.db;

import java.util.List;

/**
 * Walks the children an item had when the iterator was made, so the item may change meanwhile.
 */
public class ItemIterator {
	private final List children;
	private int next;

	ItemIterator(List children) {
		this.children = children;
	}

	public boolean hasNext() {
		return next < children.size();
	}

	public Object nextItem() {
		return children.get(next++);
	}

	public int getSize() {
		return children.size();
	}
}
