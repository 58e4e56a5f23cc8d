package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;

import com.fensalix.bfolders.base.InputCallback;
import com.fensalix.bfolders.base.TaskCallback;

/**
 * Runs the database repair with a progress dialog once the user has confirmed it; its errors go to
 * the controller's error report.
 */
class RepairDatabaseCallback implements InputCallback {
	final RepairDatabaseAction host;

	RepairDatabaseCallback(RepairDatabaseAction host) {
		this.host = host;
	}

	public void onConfirm(Object value) {
		final RepairDatabaseTask task = new RepairDatabaseTask(host);
		TaskCallback callback = new ErrorForwarder(this);
		try {
			new ProgressMonitorDialog(host.controller.getShell()).run(true, false, new IRunnableWithProgress() {
				public void run(org.eclipse.core.runtime.IProgressMonitor monitor) throws InvocationTargetException {
					task.run(new ProgressMonitorAdapter(monitor));
				}
			});
			callback.onComplete();
		} catch (InvocationTargetException e) {
			callback.onError(e.getCause());
		} catch (InterruptedException e) {
			callback.onError(e);
		}
	}
}
