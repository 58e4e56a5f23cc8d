package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * Utility task base that will report exceptions
 * when executing a task.
 */
public abstract class ReportingTask implements Runnable {
	
	public void run() {
		try {
			execute();
		} 
		catch( Exception ex ) {
			// Exceptions are reported instead of rethrown, so run() returns normally. Errors still
			// propagate.
			BaseController.getInstance().reportError( ex );
		}
	}
	
	/**
	 * Task body, called once by the run() method
	 */
	protected abstract void execute();
}
