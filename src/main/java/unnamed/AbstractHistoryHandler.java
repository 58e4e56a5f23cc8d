package unnamed;

/**
 * Base of the undo and redo commands: enabled while the history has a step for them, and told of
 * every change of the history.
 */
public abstract class AbstractHistoryHandler extends ActionHandler {
	protected UndoContext undoScope = createUndoContext();

	private final HistoryObserver observer = new UndoRefreshListener(this);

	public AbstractHistoryHandler() {
		controller.getUndoManager().addHistoryObserver(observer);
	}

	protected UndoContext createUndoContext() {
		return new UndoContextAdapter(OperationAdapters.UNDO_CONTEXT);
	}

	@Override
	protected ItemSetup createFilter() {
		return new HistoryStateFilter(this);
	}

	/**
	 * Evaluates the enabled state again after a change of the history.
	 */
	public abstract void historyChanged();

	/**
	 * Drops the steps this handler would run, after an operation failed.
	 */
	public abstract void discardHistory();

	/**
	 * The operation this handler would run next, or null.
	 */
	public abstract Operation getOperation();

	public abstract String getLabel();

	@Override
	public void dispose() {
		controller.getUndoManager().removeHistoryObserver(observer);
		super.dispose();
	}
}
