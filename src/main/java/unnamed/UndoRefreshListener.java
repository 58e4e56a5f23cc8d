package unnamed;

import org.eclipse.core.commands.operations.OperationHistoryEvent;

public class UndoRefreshListener implements HistoryObserver {

    final AbstractHistoryHandler action;

    public UndoRefreshListener(AbstractHistoryHandler action) {
        this.action = action;
    }

    public void onEvent(ModelEvent event) {
        switch (event.getType()) {
        // Every handled type tells the action the history changed; only OPERATION_NOT_OK discards
        // its history first, and other types are ignored.
        case OperationHistoryEvent.OPERATION_ADDED:
        case OperationHistoryEvent.OPERATION_REMOVED:
        case OperationHistoryEvent.REDONE:
        case OperationHistoryEvent.UNDONE:
            action.historyChanged();
            break;
        case OperationHistoryEvent.OPERATION_CHANGED:
            action.historyChanged();
            break;
        case OperationHistoryEvent.OPERATION_NOT_OK:
            action.discardHistory();
            action.historyChanged();
            break;
        default:
            break;
        }
    }
}
