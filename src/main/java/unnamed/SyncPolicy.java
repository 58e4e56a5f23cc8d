package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether this computer accepts sync requests now: always when the Sync preferences say so,
 * otherwise while the Sync view is open.
 */
public class SyncPolicy {

	private int openViews;

	private final List<SyncPolicyListener> listeners = new CopyOnWriteArrayList<SyncPolicyListener>();

	public synchronized boolean isSyncAllowed() {
		return PreferencesStore.getInstance().isSyncServerAlwaysOn() || openViews > 0;
	}

	/**
	 * A Sync view opened (true) or closed.
	 */
	public void setViewOpen(boolean open) {
		synchronized (this) {
			openViews += open ? 1 : -1;
		}
		for (SyncPolicyListener listener : listeners) {
			listener.syncPolicyChanged();
		}
	}

	public void addListener(SyncPolicyListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SyncPolicyListener listener) {
		listeners.remove(listener);
	}
}
