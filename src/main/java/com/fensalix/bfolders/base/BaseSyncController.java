package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.Log;
import com.fensalix.db.SyncServerParams;
import com.fensalix.db.discovery.PeerInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityController;
import unnamed.Callback;
import unnamed.SyncController;
import unnamed.SyncError;

/**
 * The program's side of sync. While sync is enabled the database serves peers on the port of the
 * Sync preferences, refusing them with the reason createParams gives while the sync policy
 * disallows sync. The user keeps a list of peers and syncs with the selected one; listeners hear
 * of every change of the peers or the status.
 */
public abstract class BaseSyncController {

	protected ActivityController app;

	protected Database database;

	/**
	 * The sync server as this controller runs it.
	 */
	protected SyncEngine engine;

	/**
	 * True while this database syncs, with a peer it asked or for a peer that asked it.
	 */
	protected volatile boolean syncing;

	private PeerInfo selectedPeer;

	/**
	 * The outcome of the last sync this program asked for; null before the first.
	 */
	private String lastSync;

	private final IDatabaseListener sessionListener = new SyncSessionListener((SyncController) this);
	private final Callback settingsListener = new SettingsCallback((SyncController) this);
	private final List<Callback> listeners = new CopyOnWriteArrayList<Callback>();
	private final SyncServices services = new SyncServices(this);

	/**
	 * Refreshes the listeners when a sync session starts or ends.
	 */
	protected final CountTask counter = new SyncCountTask(this);

	protected BaseSyncController(BaseController app) {
		this.app = (ActivityController) app;
		database = BaseController.getDatabase();
		engine = new SyncEngine(database);
	}

	/**
	 * How the server is to run now: the port and, while sync is not allowed, the reason to refuse.
	 */
	protected abstract SyncServerParams createParams();

	/**
	 * Tells the user, where needed, that the program accepts connections from the network.
	 */
	protected abstract void checkInstallPath();

	protected abstract String getPlatformName();

	protected abstract boolean isSyncEnabled();

	/**
	 * Starts serving peers as far as allowed, and follows the settings from now on. Called once,
	 * on the UI thread, when the program runs; stop ends it.
	 */
	public void start() {
		checkInstallPath();
		database.addListener(sessionListener);
		BasePreferences.getInstance().addListener(settingsListener);
		services.setRunning(true);
		applySettings();
	}

	/**
	 * Stops serving peers and closes the database: the last step when the program ends.
	 */
	public void stop() {
		BasePreferences.getInstance().removeListener(settingsListener);
		database.removeListener(sessionListener);
		services.setRunning(false);
	}

	/**
	 * Serves peers as the settings and the sync policy now say, and tells the listeners.
	 */
	public void applySettings() {
		startIfAllowed();
		update();
	}

	/**
	 * Serves peers with the params in force while sync is enabled; unchanged params keep the
	 * running server. A port that cannot be served is reported while sync is allowed.
	 */
	public void startIfAllowed() {
		if (!isSyncEnabled()) {
			engine.close();
		} else {
			SyncServerParams params = createParams();
			try {
				engine.start(params);
				Log.debug(getPlatformName() + " serves sync requests on port " + params.port);
			} catch (IOException e) {
				SyncError error = new SyncError(String.format(CMsg.getMessage("baseSyncController.cannotServe"),
						params.port, BaseController.getErrorMessage(e)));
				if (params.refusalReason == null) {
					app.reportError(error);
				} else {
					Log.warning(error.getMessage());
				}
			}
		}
	}

	/**
	 * A valid port of a peer or of the server: 0 to 65535.
	 */
	public static boolean isValidPort(int port) {
		return port >= 0 && port <= 65535;
	}

	/**
	 * The registered peers, in the order the user added them.
	 */
	public List getPeers() {
		return new ArrayList(BasePreferences.getInstance().getRegisteredPeers());
	}

	/**
	 * Stores the peers in the settings. A selected peer that is no longer among them is dropped.
	 */
	public void setPeers(List peers) {
		BasePreferences preferences = BasePreferences.getInstance();
		preferences.setRegisteredPeers(peers);
		preferences.flushSettings();
		synchronized (this) {
			if (!peers.contains(selectedPeer)) {
				selectedPeer = null;
			}
		}
		update();
	}

	public synchronized PeerInfo getSelectedPeer() {
		return selectedPeer;
	}

	public synchronized void setSelectedPeer(PeerInfo peer) {
		selectedPeer = peer;
	}

	/**
	 * Syncs with the peer, which becomes the selected one. Pending edits are committed first, so
	 * they take part in the sync.
	 */
	public void selectPeer(PeerInfo peer) {
		setSelectedPeer(peer);
		new SyncClientTask((SyncController) this, CMsg.getMessage("baseSyncController.syncClient")).start();
	}

	/**
	 * A sync with the selected peer.
	 */
	protected SyncSession createSession() {
		return new SyncSession(this, getSelectedPeer());
	}

	/**
	 * Notes how a sync with the peer ended: error is null after success.
	 */
	void setLastSync(PeerInfo peer, Throwable error) {
		String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
		if (error == null) {
			lastSync = String.format(CMsg.getMessage("baseSyncController.synced"), peer.name, time);
		} else {
			String message = BaseController.getErrorMessage(error);
			lastSync = String.format(CMsg.getMessage("baseSyncController.syncFailed"), peer.name, time,
					message != null ? message : error.toString());
		}
	}

	/**
	 * What the Sync view shows: whether peers are served, and the last sync.
	 */
	public String getStatus() {
		String status;
		SyncServerParams params = engine.getParams();
		if (syncing) {
			status = CMsg.getMessage("baseSyncController.syncing");
		} else if (params == null) {
			status = CMsg.getMessage("baseSyncController.notServing");
		} else if (params.refusalReason != null) {
			status = String.format(CMsg.getMessage("baseSyncController.refusing"), params.port, params.refusalReason);
		} else {
			status = String.format(CMsg.getMessage("baseSyncController.serving"), params.port);
		}
		return lastSync == null ? status : status + "\n" + lastSync;
	}

	/**
	 * Syncs in progress: 0 or 1, since a sync holds the database's write lock.
	 */
	int count() {
		return syncing ? 1 : 0;
	}

	/**
	 * Tells the listeners that the peers or the status changed.
	 */
	public void update() {
		for (Callback listener : listeners) {
			listener.onComplete();
		}
	}

	public void addListener(Callback listener) {
		listeners.add(listener);
	}

	public void removeListener(Callback listener) {
		listeners.remove(listener);
	}
}
