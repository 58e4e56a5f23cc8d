package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * An undoable change, kept in the workbench's operation history through UndoableOperationAdapter.
 */
public interface Operation {
	boolean canExecute();

	boolean canRedo();

	boolean canUndo();

	OperationStatus execute(IProgressMonitor monitor, OperationContext context);

	OperationStatus redo(IProgressMonitor monitor, OperationContext context);

	OperationStatus undo(IProgressMonitor monitor, OperationContext context);

	String getLabel();

	/**
	 * True for operations that run in a background job.
	 */
	boolean isBackground();

	void dispose();
}
