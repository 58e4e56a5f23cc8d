/*
 * Static conversions between the program's operation, monitor, context and status types and their
 * Eclipse counterparts, so the program's operations can live in the workbench operation history
 * under UNDO_CONTEXT.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;

/**
 * Converts between the program's operation types and those of the Eclipse operation history.
 */
public class OperationAdapters {
	/**
	 * The one context of all the program's operations.
	 */
	public static final IUndoContext UNDO_CONTEXT = new ObjectUndoContext(OperationAdapters.class, "bfolders");

	public static IUndoableOperation toEclipseOperation(Operation operation) {
		return new UndoableOperationAdapter(operation);
	}

	/**
	 * Only the program's own operations are in UNDO_CONTEXT.
	 */
	public static Operation fromEclipseOperation(IUndoableOperation operation) {
		// The argument must be an UndoableOperationAdapter, as made by toEclipseOperation, or the
		// cast throws ClassCastException.
		return ((UndoableOperationAdapter) operation).operation;
	}

	public static org.eclipse.core.runtime.IProgressMonitor toEclipseMonitor(IProgressMonitor monitor) {
		// Only a monitor that wraps an Eclipse monitor is unwrapped; any other gets a
		// NullProgressMonitor, so its progress and cancellation are not passed on.
		if (monitor instanceof ProgressMonitorAdapter) {
			return ((ProgressMonitorAdapter) monitor).delegate;
		}
		return new NullProgressMonitor();
	}

	public static IAdaptable toEclipseInfo(OperationContext context) {
		return context == null ? null : new AdapterWrapper(context);
	}

	public static OperationContext fromEclipseInfo(final IAdaptable info) {
		if (info == null) {
			return null;
		}
		// A wrapper made by toEclipseInfo unwraps to its original context; other infos are viewed
		// through a context that forwards getAdapter.
		if (info instanceof AdapterWrapper) {
			return ((AdapterWrapper) info).source;
		}
		return new OperationContext() {
			public Object getAdapter(Class adapter) {
				return info.getAdapter(adapter);
			}
		};
	}

	public static IStatus toEclipseStatus(OperationStatus status) {
		// A null status counts as OK; otherwise the severity and cause carry over with code 0, and
		// a null message becomes the text "null" through String.valueOf.
		if (status == null || status.getSeverity() == OperationStatus.OK) {
			return Status.OK_STATUS;
		}
		return new Status(status.getSeverity(), "com.fensalix.bfolders.eclipse", 0, String.valueOf(status
				.getMessage()), status.getCause());
	}

	public static OperationStatus fromEclipseStatus(IStatus status) {
		return status.isOK() ? BasicStatus.OK_STATUS : new BasicStatus(status.getSeverity(), status.getMessage(),
				status.getException());
	}

	/**
	 * Null stands for UNDO_CONTEXT.
	 */
	public static IUndoContext toEclipseContext(UndoContext context) {
		return context == null ? UNDO_CONTEXT : ((UndoContextAdapter) context).undoContext;
	}
}
