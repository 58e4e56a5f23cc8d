package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * A background job of the controller. Errors are reported, and a run may ask to be repeated later
 * (for example while the database is locked).
 */
public abstract class ControllerJob extends BackgroundJob {
	/**
	 * The controller is captured when the job is constructed.
	 */
	protected ActivityController app = ActivityController.getInstance();

	private int retryDelay;

	public ControllerJob(String name) {
		super(name);
	}

	protected abstract void execute(IProgressMonitor monitor);

	public void start() {
		schedule();
	}

	/**
	 * Runs the job again the given time after this run ends.
	 */
	protected void retryAfter(int milliseconds) {
		retryDelay = milliseconds;
	}

	@Override
	protected OperationStatus runJob(IProgressMonitor monitor) {
		retryDelay = 0;
		try {
			execute(monitor);
		} catch (RuntimeException e) {
			app.reportError(e);
		}
		if (retryDelay > 0) {
			scheduleAfter(retryDelay);
		}
		return BasicStatus.OK_STATUS;
	}
}
