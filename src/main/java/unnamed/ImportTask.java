package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Runs an import in one write transaction and shows the new folder. When the import fails the
 * controller rolls the transaction back, so nothing of the file is kept, and shows the error.
 */
public class ImportTask implements TransactionTask {

	private final ImportContext context;
	private final Object fileName;
	private final RequestCallback errorHandler;
	private final ActivityController app;

	public ImportTask(ImportContext context, Object fileName, RequestCallback errorHandler, ActivityController app) {
		this.context = context;
		this.fileName = fileName;
		this.errorHandler = errorHandler;
		this.app = app;
	}

	public void run(IProgressMonitor monitor) {
		String name = String.format(CMsg.getMessage("importTask.name"), fileName);
		monitor.beginTask(name, 0);
		OperationStatus status = app.executeTask(this, monitor, name);
		if (!status.isSuccess()) {
			errorHandler.cancelled();
		}
		monitor.done();
	}

	public void run(Transaction transaction, IProgressMonitor monitor) {
		Object folder = context.run(transaction, monitor);
		app.getItemManager().selectNode(transaction, monitor, Handlers.thirdHandler, folder, null);
	}
}
