package unnamed;

import org.eclipse.update.ui.UpdateJob;
import org.eclipse.update.ui.UpdateManagerUI;

/**
 * Tells the outcome of a finished update search: its error, that there is nothing new, or the
 * installer with the updates found.
 */
class UpdateJobDoneTask implements Runnable {
	final JobDoneListener owner;
	private final UpdateJob job;

	UpdateJobDoneTask(JobDoneListener owner, UpdateJob job) {
		this.owner = owner;
		this.job = job;
	}

	public void run() {
		String title = Messages.getMessage("cmd.updateApplication.updateDialog.message");
		if (job.getStatus() != null && !job.getStatus().isOK()) {
			owner.owner.showError(title, job.getStatus().getMessage());
		} else if (job.getUpdates() == null || job.getUpdates().length == 0) {
			owner.owner.showInfo(title, Messages.getMessage("updateJob.noUpdates"));
		} else {
			UpdateManagerUI.openInstaller(owner.owner.getShell(), job);
		}
	}
}
