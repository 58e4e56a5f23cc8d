package unnamed;

import com.fensalix.db.Transaction;

/**
 * Told after each commit, within the transaction that committed.
 */
public interface CommitListener {
	void afterCommit(Transaction tx);
}
