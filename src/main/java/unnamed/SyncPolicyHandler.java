package unnamed;

/**
 * Serves peers again, with or without the reason to refuse them, when the sync policy changes.
 */
class SyncPolicyHandler implements SyncPolicyListener {

	final SyncController owner;

	SyncPolicyHandler(SyncController owner) {
		this.owner = owner;
	}

	public void syncPolicyChanged() {
		owner.applySettings();
	}
}
