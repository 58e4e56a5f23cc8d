package unnamed;

public class UndoRefreshListener implements HistoryObserver {

    final AbstractHistoryHandler action;

    public UndoRefreshListener(AbstractHistoryHandler action) {
        this.action = action;
    }

    public void onEvent(ModelEvent event) {
        switch (event.getType()) {
        // Every handled type re-registers the action; only type 7 undoes first, and other types
        // are ignored.
        case 5:
        case 8:
        case 9:
        case 10:
            action.register();
            break;
        case 6:
            action.register();
            break;
        case 7:
            action.undo();
            action.register();
            break;
        default:
            break;
        }
    }
}
