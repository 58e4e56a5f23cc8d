package unnamed;

/**
 * Told of every change of the operation history.
 */
public interface HistoryObserver {
	void onEvent(ModelEvent event);
}
