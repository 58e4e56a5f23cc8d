package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

public class UndoAction extends AbstractHistoryHandler {

    /**
     * {@inheritDoc}
     */
    public void execute(ViewEvent event) {
        // Passes an UndoExecution wrapping this handler to the controller instead of undoing
        // directly.
        BaseController.getInstance().handleEvent(new UndoExecution(this), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void register() {
        BaseController.getInstance().handleEvent(this, "com.fensalix.bfolders.undo");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected UndoScope createUndoContext() {
        return new UndoActionScope(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void undo() {
        // Works on the shared history with a null scope, not with the undoScope that isEnabled and
        // getOperation use.
        UiServices.getHistory().perform(null, true, false, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // undoScope comes from createUndoContext, an UndoActionScope tied to this handler.
        return UiServices.getHistory().canUndo(undoScope);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HistoryOperation getOperation() {
        return UiServices.getHistory().getUndoOperation(undoScope);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLabel() {
        return CMsg.getMessage("undoHandler.undo");
    }
}
