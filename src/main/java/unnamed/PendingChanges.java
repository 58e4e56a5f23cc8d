package unnamed;

import com.fensalix.db.Transaction;

/**
 * Changes a node kind has recorded for the database, applied in a write transaction.
 */
public interface PendingChanges {
	void apply(Transaction tx);
}
