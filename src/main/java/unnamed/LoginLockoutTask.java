package unnamed;

import java.io.File;

import com.fensalix.bfolders.base.BaseController;

/**
 * Erases the database once the failed unlock attempts reach the number chosen in the Security
 * preferences, and starts over with the dialog that creates a new database.
 */
class LoginLockoutTask implements Runnable {
	final LoginJob job;

	LoginLockoutTask(LoginJob job) {
		this.job = job;
	}

	public void run() {
		ActivityController app = (ActivityController) job.app;
		new DatabaseCloser(app).run();
		File file = BaseController.getDatabase().getFile();
		BaseController.getDatabase().close();
		if (file != null && file.exists() && !file.delete()) {
			app.showError(Messages.getMessage("common.error.dialog.title"),
					Messages.getMessage("loginLockoutTask.notErased") + " " + file);
		} else {
			app.showNotice(Messages.getMessage("loginLockoutTask.erased"));
		}
		app.reset();
	}
}
