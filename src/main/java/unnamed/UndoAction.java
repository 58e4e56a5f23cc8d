/*
 * Undo command over the program's shared undo context. It is enabled while the undo manager can
 * undo in that context, and it names the operation to undo. It runs the undo in a background job
 * and refreshes when the history changes.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

public class UndoAction extends AbstractHistoryHandler {

    /**
     * {@inheritDoc}
     */
    public void handleAction(ViewEvent event) {
        // Undo in a background job, as redo does.
        controller.executeInBackground(new UndoExecution(this, false), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void historyChanged() {
        refresh();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected UndoContext createUndoContext() {
        // Wraps the shared context from OperationAdapters, so each UndoAction works on the same
        // history.
        return new UndoContextAdapter(OperationAdapters.UNDO_CONTEXT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void discardHistory() {
        // UndoRefreshListener calls this when an operation reports OPERATION_NOT_OK, just before
        // historyChanged.
        controller.getUndoManager().disposeHistory(null, true, false, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // undoScope comes from createUndoContext: the program's shared context.
        return controller.getUndoManager().canUndo(undoScope);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Operation getOperation() {
        return controller.getUndoManager().getUndoOperation(undoScope);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel() {
        return CMsg.getMessage("undoHandler.undo");
    }
}
