package unnamed;

import java.io.File;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.InputCallback;
import com.fensalix.bfolders.messages.CMsg;

/**
 * Deletes the database file once the user has confirmed it, then starts over with the dialog that
 * creates a new database.
 */
class DeleteDatabaseCallback implements InputCallback {
	final DeleteDatabaseHandler owner;

	DeleteDatabaseCallback(DeleteDatabaseHandler owner) {
		this.owner = owner;
	}

	public void onConfirm(Object value) {
		File file = BaseController.getDatabase().getFile();
		BaseController.getDatabase().close();
		if (file != null && file.exists() && !file.delete()) {
			owner.controller.showError(CMsg.getMessage("deleteDatabaseHandler.deleteDatabaseMessageDialog.title"),
					CMsg.getMessage("deleteDatabaseHandler.cannotDelete") + " " + file);
			return;
		}
		owner.controller.reset();
	}
}
