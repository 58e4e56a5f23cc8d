package unnamed;

import com.fensalix.db.Transaction;

/**
 * Work that reads the database for the user interface. The transaction is null when nobody is
 * logged in.
 */
public interface TransactionCallback {
	void execute(Transaction tx);
}
