package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.PropertyChangedEvent;
import com.fensalix.db.Transaction;

/**
 * Puts the committed edits of items into the undo history. The edited item is recorded when its
 * edit starts and after each commit that changed it; each such commit becomes an operation whose
 * undo puts the recorded state back.
 */
public class UndoHistory implements NavListener {
	final ActivityController controller;
	final Runnable refreshTask = new Runnable() {
		public void run() {
			refresh();
		}
	};
	private final CommitListener commitListener = new CommitCallback(this);
	/** The edited item, its edit recorded in operation, and whether a change of it is pending. */
	private Object item;
	private TransactionOperation operation;
	private boolean changed;

	public UndoHistory(ActivityController controller) {
		this.controller = controller;
		controller.getItemManager().addListener(this);
		ActivityController.getDatabase().addListener(new LoginListener(this));
		ActivityController.getDatabase().addListener(new DatabaseListenerAdapter() {
			@Override
			public void propertyChanged(PropertyChangedEvent event) {
				synchronized (UndoHistory.this) {
					changed |= event.item == item;
				}
			}

			@Override
			public void transactionCommitted() {
				synchronized (UndoHistory.this) {
					if (!changed || item == null) {
						return;
					}
					changed = false;
				}
				// The committing thread still holds the write lock, so it may read.
				Transaction tx = ActivityController.getDatabase().beginReadTransaction(LockingReason.INTERNAL_OPERATION, 0);
				try {
					commitListener.afterCommit(tx);
				} finally {
					ActivityController.getDatabase().endReadTransaction();
				}
			}
		});
	}

	public synchronized void navigationChanged(StateChange change) {
		NavState state = change.getState();
		Object edited = state != null && state.isEditing() ? state.getItem() : null;
		if (edited != item) {
			item = edited;
			changed = false;
			operation = null;
			if (item != null && !(item instanceof Nameable)) {
				Transaction tx = ActivityController.getDatabase().beginReadTransaction(LockingReason.INTERNAL_OPERATION, 0);
				try {
					// A new item has no earlier state; its creation is in the history already.
					if (!tx.isNew(item)) {
						startOperation(tx);
					}
				} finally {
					ActivityController.getDatabase().endReadTransaction();
				}
			}
		}
	}

	private void startOperation(Transaction tx) {
		operation = new TransactionOperation(CMsg.getMessage("op.commit.descr")) {
			@Override
			protected void execute(Transaction tx, IProgressMonitor monitor) {
			}
		};
		operation.getRecorder().record(new Object[] { item }, tx);
	}

	/**
	 * Adds the edit recorded so far to the history and starts recording the next.
	 */
	synchronized void recordCommit(Transaction tx) {
		if (operation != null) {
			controller.getUndoManager().addOperation(operation);
		}
		startOperation(tx);
	}

	void refresh() {
		controller.refresh();
	}

	/**
	 * Drops the history, whose items no longer exist.
	 */
	synchronized void clear() {
		item = null;
		operation = null;
		controller.getUndoManager().disposeHistory(null, true, true, false);
	}
}
