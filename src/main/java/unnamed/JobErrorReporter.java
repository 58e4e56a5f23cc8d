package unnamed;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

/**
 * Shows the error of a job that ends with one. Register it with the job manager.
 */
public class JobErrorReporter extends JobChangeAdapter {

	@Override
	public void done(IJobChangeEvent event) {
		IStatus status = event.getResult();
		if (status != null && status.getSeverity() == IStatus.ERROR) {
			ActivityController.getInstance().runLater(new ErrorDialogTask(this, status));
		}
	}
}
