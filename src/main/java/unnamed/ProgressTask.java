package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Transactional work handed to the controller's executeTask or executeInBackground.
 */
public abstract class ProgressTask implements TransactionTask {
	/**
	 * The controller is captured when the task is constructed.
	 */
	protected BaseController app = BaseController.getInstance();

	public void run(Transaction tx, IProgressMonitor monitor) {
		execute(tx, monitor);
	}

	protected abstract void execute(Transaction tx, IProgressMonitor monitor);
}
