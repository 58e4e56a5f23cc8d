package unnamed;

import com.fensalix.db.Transaction;

/**
 * Changes a node kind has recorded for the database, applied in a write transaction.
 */
public interface HandlerItem {
	void apply(Transaction tx);
}
