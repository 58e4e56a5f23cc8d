/*
 * Declares an operation history with undo contexts. Operations are executed or added, then undone
 * and redone per context. Queries give the next step, the full lists and whether a step is
 * possible. Observers hear of changes, and calls drop part of a context's history or reset it all.
 */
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

	OperationStatus undo(UndoContext ctx, IProgressMonitor monitor, OperationContext info);

	OperationStatus redo(UndoContext ctx, IProgressMonitor monitor, OperationContext info);

	void addOperation(Operation op);

	Operation getUndoOperation(UndoContext ctx);

	Operation getRedoOperation(UndoContext ctx);

	Operation[] getUndoHistory(UndoContext ctx);

	Operation[] getRedoHistory(UndoContext ctx);

	boolean canRedo(UndoContext ctx);

	boolean canUndo(UndoContext ctx);

	void addHistoryObserver(HistoryObserver observer);

	void removeHistoryObserver(HistoryObserver observer);

	void disposeHistory(UndoContext ctx, boolean undo, boolean redo, boolean preserveCurrent);

	void reset();
}
