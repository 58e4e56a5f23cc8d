package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * Ends an edit on the user interface thread, which holds the edit transaction: the transaction is
 * released and the state leaves edit mode.
 */
class CommitTask implements Runnable {
	final Navigator owner;
	NavState state;

	CommitTask(Navigator owner) {
		this.owner = owner;
	}

	public void run() {
		BaseController.getDatabase().endTransaction();
		state = new NavState(state.getKind(), state.getFolder(), state.getSelection(), false, false);
	}
}
