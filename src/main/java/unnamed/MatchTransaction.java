package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

/**
 * Runs a LockableOperation's match in a read transaction, or without one (null) while nobody is
 * logged in. It does not wait for a writer: a locked database raises DatabaseLockedException.
 */
class MatchTransaction {
	final LockableOperation operation;
	final ItemQuery query;
	boolean matched;

	MatchTransaction(LockableOperation operation, ItemQuery query) {
		this.operation = operation;
		this.query = query;
	}

	void execute() {
		Database database = BaseController.getDatabase();
		if (!database.isLoggedInLocally()) {
			matched = operation.executeInTransaction(query, null);
			return;
		}
		Transaction tx = database.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		try {
			matched = operation.executeInTransaction(query, tx);
		} finally {
			database.endReadTransaction();
		}
	}
}
