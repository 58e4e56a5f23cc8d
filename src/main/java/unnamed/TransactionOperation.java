package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * An undoable change of the database made in one write transaction. The subclass records with
 * getRecorder the items it changes and adds, and undo and redo put them back.
 */
public abstract class TransactionOperation extends AbstractOperation {
	protected final ActivityController controller = ActivityController.getInstance();
	protected final Navigator navigation = controller.getItemManager();
	private final ChangeRecorder recorder = new ChangeRecorder();

	public TransactionOperation(String label) {
		super(label);
	}

	protected abstract void execute(Transaction tx, IProgressMonitor monitor);

	protected ChangeRecorder getRecorder() {
		return recorder;
	}

	@Override
	public OperationStatus execute(IProgressMonitor monitor, OperationContext context) {
		return controller.executeTask(new TransactionTask() {
			public void run(Transaction tx, IProgressMonitor monitor) {
				execute(tx, monitor);
			}
		}, monitor, getLabel());
	}

	@Override
	public OperationStatus undo(IProgressMonitor monitor, OperationContext context) {
		return controller.executeTask(new TransactionTask() {
			public void run(Transaction tx, IProgressMonitor monitor) {
				recorder.undo(tx);
			}
		}, monitor, getLabel());
	}

	@Override
	public OperationStatus redo(IProgressMonitor monitor, OperationContext context) {
		return controller.executeTask(new TransactionTask() {
			public void run(Transaction tx, IProgressMonitor monitor) {
				recorder.redo(tx);
			}
		}, monitor, getLabel());
	}
}
