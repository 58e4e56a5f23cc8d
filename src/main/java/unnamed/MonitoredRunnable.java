/*
 * Base runnable that keeps the controller in app and funnels failures of doRun into the two
 * checked exceptions of run. InvocationTargetException and InterruptedException pass through
 * unchanged; any other Exception is wrapped in an InvocationTargetException.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;

/**
 * Class that simplifies the boilerplate associated with implementing jobs.
 *
 */
public abstract class MonitoredRunnable implements ProgressRunnable {

	protected abstract void doRun(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException;
	
	protected BaseController app = BaseController.getInstance();
	
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		
		try {
			doRun( monitor );
		}
		catch ( InvocationTargetException e ) {
			throw e;
		}
		catch ( InterruptedException e ) {
			throw e;
		}
		catch ( Exception e ) {
			throw new InvocationTargetException( e );
		}
	}
}
