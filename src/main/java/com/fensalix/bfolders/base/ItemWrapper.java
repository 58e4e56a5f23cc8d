package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * An item with its type and identity read once, so they can be used after the transaction ends.
 */
public class ItemWrapper {
	private final Object item;
	private String primaryType;
	private UniqueID id;

	public ItemWrapper(Object item) {
		this.item = item;
	}

	public void load(Transaction transaction) {
		primaryType = transaction.getPrimaryType(item);
		id = transaction.getUniqueID(item);
	}
}
