/*
 * Background job that runs doRun and routes its failures to the request callback: the cause of an
 * InvocationTargetException, or the InterruptedException itself. runJob returns OK status in every
 * case, so errors reach callers only through the callback.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;

public abstract class ExtensionJob extends BackgroundJob {

	protected final RequestCallback	errorHandler;

	public ExtensionJob( RequestCallback errorHandler ) {
		super( "Serving extension requst" );
		this.errorHandler = errorHandler;
	}

	protected abstract void doRun( IProgressMonitor monitor )
			throws InvocationTargetException, InterruptedException;


	@Override
	protected OperationStatus runJob(IProgressMonitor pm) {

		try {
			doRun( pm );
		}
		catch ( InvocationTargetException e ) {
			errorHandler.failed( e.getCause() );
		}
		catch ( InterruptedException e ) {
			errorHandler.failed( e );
		}
		
		return BasicStatus.OK_STATUS;
	}
	
}
