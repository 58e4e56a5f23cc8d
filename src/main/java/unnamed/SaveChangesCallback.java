package unnamed;

import com.fensalix.bfolders.base.InputCallback;

/**
 * Saves the edited item when the user answers yes, then leaves edit mode.
 */
class SaveChangesCallback implements InputCallback {
	final CancelEditingHandler owner;

	SaveChangesCallback(CancelEditingHandler owner) {
		this.owner = owner;
	}

	public void onConfirm(Object value) {
		owner.controller.commit(null, false);
		owner.controller.runLater(new CleanupAction());
	}
}
