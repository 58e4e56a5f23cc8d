/*
 * Choice callback for an import. Accepting runs the item-type dialog job for the file name and
 * ignores the user data. Cancelling tells the request callback.
 */
package unnamed;

import com.fensalix.bfolders.base.ChoiceCallback;

class ImportCallback implements ChoiceCallback {
	final ImportService owner;
	private final String fileName;
	private final RequestCallback callback;

	ImportCallback(ImportService owner, String fileName,
			RequestCallback callback) {
		this.owner = owner;
		this.fileName = fileName;
		this.callback = callback;
	}

	public void onAccept(Object userData) {
		new ImportDialogJob( fileName, callback ).run();
	}

	public void onCancel() {
		callback.cancelled();
	}
}
