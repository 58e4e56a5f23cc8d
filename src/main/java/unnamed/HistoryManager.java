package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * The history of the executed operations, for undo and redo. A null context stands for the
 * program's shared one.
 */
public interface HistoryManager {
	boolean isUndoHistoryEmpty();

	boolean isRedoHistoryEmpty();

	OperationStatus execute2(Operation op, IProgressMonitor monitor, OperationContext info);

	OperationStatus undo2(KeyedItem ctx, IProgressMonitor monitor, OperationContext info);

	OperationStatus redo2(KeyedItem ctx, IProgressMonitor monitor, OperationContext info);

	void addOperation(Operation op);

	Operation getUndoOperation2(KeyedItem ctx);

	Operation getRedoOperation2(KeyedItem ctx);

	Operation[] getUndoHistory2(KeyedItem ctx);

	Operation[] getRedoHistory2(KeyedItem ctx);

	boolean canRedo2(KeyedItem ctx);

	boolean canUndo2(KeyedItem ctx);

	void addHistoryObserver(HistoryObserver observer);

	void removeHistoryObserver(HistoryObserver observer);

	void disposeHistory(KeyedItem ctx, boolean undo, boolean redo, boolean preserveCurrent);

	void reset();
}
