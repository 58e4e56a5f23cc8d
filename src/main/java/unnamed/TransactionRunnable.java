package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.NotLoggedInException;

/**
 * Reads the database at once, on the calling thread, in a UI_RENDERING read transaction. The
 * transaction is null when nobody is logged in. While another thread writes, run() does not wait
 * but throws DatabaseLockedException.
 */
public abstract class TransactionRunnable {

	protected abstract void runInTransaction(Transaction transaction);

	public void run() {
		Database database = BaseController.getDatabase();
		Transaction transaction;
		try {
			transaction = database.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		} catch (NotLoggedInException e) {
			runInTransaction(null);
			return;
		}
		try {
			runInTransaction(transaction);
		} finally {
			database.endReadTransaction();
		}
	}
}
