package unnamed;

/**
 * Told when the sync policy may have changed.
 */
public interface SyncPolicyListener {

	void syncPolicyChanged();
}
