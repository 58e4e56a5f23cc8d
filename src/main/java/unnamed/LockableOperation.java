/*
 * Base for item filters that test a query inside a MatchTransaction and remember whether the
 * database was locked, returning the transaction's matched result even after a lock.
 */
package unnamed;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

public abstract class LockableOperation implements BlockableProvider, ItemSetup
{
	private boolean locked;

	public void setBlocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isBlocked() {
		return this.locked;
	}

	public boolean matches(ItemQuery itemQuery) {
		MatchTransaction lockCheck = new MatchTransaction(this, itemQuery);

		try {
			lockCheck.execute();
		}
		catch (DatabaseLockedException ex) {
			// Only matches sets the flag, and it never clears it; only setBlocked(false) does.
			this.locked = true;
		}

		return lockCheck.matched;
	}

    protected abstract boolean executeInTransaction(ItemQuery itemQuery, Transaction transaction);
}
