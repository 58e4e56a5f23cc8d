package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

/**
 * A comparison that reads the database: run calls compare in a read transaction, or with null
 * while nobody is logged in. It does not wait for a writer: a locked database raises
 * DatabaseLockedException.
 */
public abstract class ComparatorBase {

	protected abstract void compare(Transaction tran);

	public void run() {
		Database database = BaseController.getDatabase();
		if (!database.isLoggedInLocally()) {
			compare(null);
			return;
		}
		Transaction tx = database.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		try {
			compare(tx);
		} finally {
			database.endReadTransaction();
		}
	}
}
