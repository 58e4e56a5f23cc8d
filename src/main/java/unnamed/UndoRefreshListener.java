package unnamed;

import org.eclipse.core.commands.operations.OperationHistoryEvent;

public class UndoRefreshListener implements HistoryObserver {

    final AbstractHistoryHandler action;

    public UndoRefreshListener(AbstractHistoryHandler action) {
        this.action = action;
    }

    public void onEvent(ModelEvent event) {
        switch (event.getType()) {
        // Every handled type re-registers the action; only OPERATION_NOT_OK undoes first, and other types
        // are ignored.
        case OperationHistoryEvent.OPERATION_ADDED:
        case OperationHistoryEvent.OPERATION_REMOVED:
        case OperationHistoryEvent.REDONE:
        case OperationHistoryEvent.UNDONE:
            action.register();
            break;
        case OperationHistoryEvent.OPERATION_CHANGED:
            action.register();
            break;
        case OperationHistoryEvent.OPERATION_NOT_OK:
            action.undo();
            action.register();
            break;
        default:
            break;
        }
    }
}
