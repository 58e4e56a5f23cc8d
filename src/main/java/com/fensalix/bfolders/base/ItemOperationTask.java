package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import unnamed.NavState;
import unnamed.ProgressTask;

/**
 * Progress task that hands one item, with the transaction and monitor, to the owner's item
 * manager.
 */
class ItemOperationTask extends ProgressTask {

	final BaseController owner;
	
	private final NavState item;

	ItemOperationTask(BaseController owner, NavState item) {
		super();
		this.owner = owner;
		this.item = item;
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		owner.itemManager.refresh(item, tx, monitor);
	}
}
