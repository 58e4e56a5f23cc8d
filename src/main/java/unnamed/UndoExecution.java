package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Undoes or redoes the latest operation of the owner's context, within the write transaction of
 * the controller's executeInBackground.
 */
class UndoExecution implements TransactionTask {
	final AbstractHistoryHandler owner;
	private final boolean redo;

	UndoExecution(AbstractHistoryHandler owner, boolean redo) {
		this.owner = owner;
		this.redo = redo;
	}

	public void run(Transaction tx, IProgressMonitor monitor) {
		UndoManager history = owner.controller.getUndoManager();
		if (redo) {
			history.redo(owner.undoScope, monitor, null);
		} else {
			history.undo(owner.undoScope, monitor, null);
		}
	}
}
