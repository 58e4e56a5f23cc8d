/*
 * Wraps an operation of this program as an Eclipse undoable operation so the workbench history can
 * run it. Execute, undo and redo each wrap the Eclipse monitor in a ProgressMonitorAdapter,
 * convert the info adaptable through OperationAdapters, call the wrapped operation and convert its
 * status back. The can-flags, label, disposal and background flag are delegated directly. The
 * adapter always belongs to the single shared UNDO_CONTEXT.
 */
package unnamed;

import org.eclipse.core.commands.operations.IAdvancedUndoableOperation2;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public class UndoableOperationAdapter
        implements IAdvancedUndoableOperation2, IUndoableOperation {

    Operation operation;

    public UndoableOperationAdapter(Operation operation) {
        this.operation = operation;
    }

    /**
     * Contexts added here are not stored; getContexts keeps returning only UNDO_CONTEXT.
     */
    public void addContext(IUndoContext context) {

    }

    public boolean canExecute() {
        return operation.canExecute();
    }

    public boolean canRedo() {
        return operation.canRedo();
    }

    public boolean canUndo() {
        return operation.canUndo();
    }

    public void dispose() {
        operation.dispose();
    }

    /**
     * Both conversions happen on every call, so each execution gets its own monitor adapter.
     */
    public IStatus execute(IProgressMonitor monitor, IAdaptable adaptable) {
        ProgressMonitorAdapter adapter = new ProgressMonitorAdapter(monitor);
        OperationStatus result =
                operation.execute(
                        adapter,
                        OperationAdapters.fromEclipseInfo(adaptable));
        return OperationAdapters.toEclipseStatus(result);

    }

    public IStatus computeExecutionStatus(IProgressMonitor monitor) {
        return null;
    }

    /**
     * Returns a new one-element array on each call, holding the shared UNDO_CONTEXT.
     */
    public IUndoContext[] getContexts() {
        return new IUndoContext[] {
            OperationAdapters.UNDO_CONTEXT
        };
    }

    public String getLabel() {
        return operation.getLabel();
    }

    public boolean hasContext(IUndoContext context) {
        // A null context answers false; otherwise the given context decides whether it matches
        // UNDO_CONTEXT.
        return context != null ? context.matches(OperationAdapters.UNDO_CONTEXT): false;
    }

    public IStatus redo(IProgressMonitor monitor, IAdaptable adaptable) {
        ProgressMonitorAdapter adapter = new ProgressMonitorAdapter(monitor);
        OperationStatus result =
                operation.redo(
                        adapter,
                        OperationAdapters.fromEclipseInfo(adaptable));
        return OperationAdapters.toEclipseStatus(result);

    }

    public void removeContext(IUndoContext context) {

    }

    public void setQuietCompute(boolean quiet) {

    }

    public IStatus undo(IProgressMonitor monitor, IAdaptable adaptable) {
        ProgressMonitorAdapter adapter = new ProgressMonitorAdapter(monitor);
        OperationStatus result =
                operation.undo(
                        adapter,
                        OperationAdapters.fromEclipseInfo(adaptable));
        return OperationAdapters.toEclipseStatus(result);
    }

    public boolean runInBackground() {
        return operation.isBackground();
    }
}
