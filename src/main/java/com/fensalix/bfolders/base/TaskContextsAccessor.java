/*
 * Returns the task contexts root folder, read through FolderOps inside the given transaction, as
 * this accessor's root.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import unnamed.FolderOps;
import unnamed.ItemAccessor;

/**
 * The list of task contexts.
 */
public class TaskContextsAccessor extends ItemAccessor {

	@Override
	protected Object getRoot(Transaction transaction) {
		return FolderOps.getTaskContextsRoot(transaction);
	}
}
