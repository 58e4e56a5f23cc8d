/*
 * Background job, titled by a localized message, that hands one peer to the sync controller's
 * selectPeer when it executes.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.discovery.PeerInfo;

public class ConnectToPeerJob extends ControllerJob {
	private PeerInfo peer;

	public ConnectToPeerJob(PeerInfo peer) {
		super(
				CMsg.getMessage("selectPeerJob.selectPeer"));
		this.peer = peer;
	}

	/**
	 * The monitor is not used; app is inherited from the job base class.
	 */
	@Override
	protected void execute(IProgressMonitor monitor) {
		app.getSyncController().selectPeer(peer);
	}
	
}
