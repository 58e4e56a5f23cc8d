package unnamed;

import com.fensalix.db.DatabaseListenerAdapter;

/**
 * Shows the busy dialog while a sync, asked for here or by a peer, locks the database.
 */
class DatabaseBusyListener extends DatabaseListenerAdapter {

	final SyncController owner;

	/**
	 * The dialog BusyDialogOpener opened last; used on the UI thread only.
	 */
	BusyDialog dialog;

	DatabaseBusyListener(SyncController owner) {
		this.owner = owner;
	}

	@Override
	public void syncSessionStarted(boolean asClient) {
		ActivityController.getInstance().runLater(new BusyDialogOpener(this));
	}

	@Override
	public void syncSessionFinished() {
		ActivityController.getInstance().runLater(new BusyDialogCloser(this));
	}
}
