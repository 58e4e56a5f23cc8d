package unnamed;

import com.fensalix.db.discovery.PeerInfo;

import org.eclipse.ui.PartInitException;

/**
 * Syncs with the peer selected in the Sync view. Without a selected peer the view is shown, to
 * choose one there.
 */
class SyncRequest implements Runnable {

	final SyncCommandBase owner;

	SyncRequest(SyncCommandBase owner) {
		this.owner = owner;
	}

	public void run() {
		PeerInfo peer = owner.controller.getSyncController().getSelectedPeer();
		if (peer != null) {
			new ConnectToPeerJob(peer).start();
			return;
		}
		try {
			owner.controller.mainWindow.getActivePage().showView(SyncView.ID);
		} catch (PartInitException e) {
			owner.controller.reportError(e);
		}
	}
}
