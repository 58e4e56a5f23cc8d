package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Work done in one write transaction, committed at its end, either now on the calling thread or as
 * a background job.
 */
public abstract class TransactionJob extends BackgroundJob implements TransactionTask {
	private final boolean async;

	public TransactionJob(boolean async) {
		super(CMsg.getMessage("op.commit.descr"));
		this.async = async;
	}

	protected abstract void execute(Transaction tx, IProgressMonitor monitor);

	public void run(Transaction tx, IProgressMonitor monitor) {
		execute(tx, monitor);
	}

	public void start() {
		if (async) {
			schedule();
		} else {
			BaseController.getInstance().executeTask(this, null, null);
		}
	}

	/**
	 * While the database is locked there is nothing to do.
	 */
	@Override
	protected OperationStatus runJob(IProgressMonitor monitor) {
		if (!BaseController.getDatabase().isLoggedInLocally()) {
			return BasicStatus.OK_STATUS;
		}
		return BaseController.getInstance().executeTask(this, monitor, null);
	}
}
