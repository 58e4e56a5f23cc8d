package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * The history of the executed operations, for undo and redo. A null context stands for the
 * program's shared one.
 */
public interface HistoryManager {
	boolean isUndoHistoryEmpty();

	boolean isRedoHistoryEmpty();

	OperationStatus execute(Operation op, IProgressMonitor monitor, OperationContext info);

	OperationStatus undo(KeyedItem ctx, IProgressMonitor monitor, OperationContext info);

	OperationStatus redo(KeyedItem ctx, IProgressMonitor monitor, OperationContext info);

	void addOperation(Operation op);

	Operation getUndoOperation(KeyedItem ctx);

	Operation getRedoOperation(KeyedItem ctx);

	Operation[] getUndoHistory(KeyedItem ctx);

	Operation[] getRedoHistory(KeyedItem ctx);

	boolean canRedo(KeyedItem ctx);

	boolean canUndo(KeyedItem ctx);

	void addHistoryObserver(HistoryObserver observer);

	void removeHistoryObserver(HistoryObserver observer);

	void disposeHistory(KeyedItem ctx, boolean undo, boolean redo, boolean preserveCurrent);

	void reset();
}
