package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import unnamed.NavState;
import unnamed.ProgressTask;

/**
 * Progress task that hands one navigator state, with the transaction and monitor, to the owner's
 * item manager to refresh.
 */
class ItemOperationTask extends ProgressTask {

	final BaseController owner;
	
	private final NavState state;

	ItemOperationTask(BaseController owner, NavState state) {
		super();
		this.owner = owner;
		this.state = state;
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		owner.itemManager.refresh(state, tx, monitor);
	}
}
