package unnamed;

import com.fensalix.bfolders.base.ChoiceCallback;

class ImportCallback implements ChoiceCallback {
	final ImportService owner;
	private final String label;
	private final RequestCallback callback;

	ImportCallback(ImportService importer, String itemFileName,
			RequestCallback callback) {
		this.owner = importer;
		this.label = itemFileName;
		this.callback = callback;
	}

	/**
	 * Accepting opens the item type chooser for the file; userData is ignored.
	 */
	public void onAccept(Object userData) {
		new ImportDialogJob( label, callback ).run();
	}

	/**
	 * Cancelling passes straight to the request callback.
	 */
	public void onCancel() {
		callback.cancelled();
	}
}
