/*
 * Runs a transaction callback inside a UI-rendering read transaction. When not logged in it falls
 * back to a null transaction, and when the database is locked it queues the callback on the
 * owner's pendingRenders.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.LockingReason;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.NotLoggedInException;

import unnamed.TransactionCallback;

public class UiRenderTask implements Runnable {
	
	final BaseController owner;
	
	private final TransactionCallback operation;
	
	public UiRenderTask(BaseController owner, TransactionCallback operation) {
		super();
		this.owner = owner;
		this.operation = operation;
	}

	public void run() {
		// Once anything is queued, later callbacks join the queue instead of running ahead of the
		// postponed ones.
		if (owner.pendingRenders.size() > 0) {
			owner.pendingRenders.add(operation);
			return;
		}
		try {
			try {
				Transaction tx = BaseController.database.beginReadTransaction(LockingReason.UI_RENDERING, 0);
				try {
					operation.execute(tx);
				} finally {
					// The read transaction ends here even if the callback throws.
					BaseController.database.endReadTransaction();
				}
			} catch (NotLoggedInException e) {
				// Not logged in: the callback still runs, with a null transaction, so callbacks
				// must accept null.
				operation.execute(null);
			} catch (DatabaseLockedException e) {
				Log.debug("Postponing UI rendering operation");
				owner.pendingRenders.add(operation);
			}
		} catch (BaseException e) {
			// A BaseException from either callback call is reported rather than thrown.
			owner.reportError(e);
		}
	}
};
