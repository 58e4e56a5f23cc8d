package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Interface implemented by code doing transactional work.
 */
public interface TransactionTask {
    /**
     * Asks this task to run. Task should perform transactional work.
     */
    void run(Transaction tx, IProgressMonitor monitor);
}
