/*
 * Adapts a BackgroundJob to an Eclipse job, turning its OperationStatus into an Eclipse status.
 */
package unnamed;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The Eclipse job that runs a BackgroundJob, so it shows in the progress region.
 */
public class JobAdapter extends Job {
	private final BackgroundJob job;

	public JobAdapter(String name, BackgroundJob job) {
		super(name);
		this.job = job;
	}

	@Override
	protected IStatus run(org.eclipse.core.runtime.IProgressMonitor monitor) {
		// BackgroundJob.current names this adapter only while runJob runs; the finally clears it
		// even when runJob throws.
		BackgroundJob.current = this;
		try {
			OperationStatus status = job.runJob(new ProgressMonitorAdapter(monitor));
			// A null status counts as success.
			if (status == null || status.getSeverity() == OperationStatus.OK) {
				return Status.OK_STATUS;
			}
			return new Status(status.getSeverity(), "com.fensalix.bfolders.eclipse", status.getMessage(),
					status.getCause());
		} finally {
			BackgroundJob.current = null;
		}
	}
}
