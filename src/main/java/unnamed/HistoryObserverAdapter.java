/*
 * Adapts an Eclipse operation history listener to the program's own observer, so observers need no
 * Eclipse types.
 */
package unnamed;

import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.OperationHistoryEvent;

/**
 * Passes the workbench history's events on to a HistoryObserver.
 */
class HistoryObserverAdapter implements IOperationHistoryListener {
	final UndoManager owner;
	final HistoryObserver observer;

	HistoryObserverAdapter(UndoManager owner, HistoryObserver observer) {
		this.owner = owner;
		this.observer = observer;
	}

	public void historyNotification(OperationHistoryEvent event) {
		// Only the event type goes into the ModelEvent; the operation and history held by the
		// Eclipse event are not passed on.
		observer.onEvent(new ModelEvent(event.getEventType()));
	}
}
