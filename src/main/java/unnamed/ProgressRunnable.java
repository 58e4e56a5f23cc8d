package unnamed;

import java.lang.reflect.InvocationTargetException;

import com.fensalix.db.IProgressMonitor;

/**
 * Long-running work that reports progress to a monitor, like JFace's IRunnableWithProgress.
 */
public interface ProgressRunnable {
	void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;
}
