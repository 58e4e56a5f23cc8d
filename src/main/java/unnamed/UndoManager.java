/*
 * Implements HistoryManager on top of the Eclipse workbench operation history. Each call converts
 * this program's operations, monitors, contexts and infos through OperationAdapters, forwards them
 * to the shared history, and converts the results back. Execution failures are reported to
 * BaseController and returned as ERROR statuses instead of thrown. Observers are wrapped in
 * HistoryObserverAdapter listeners, which the manager keeps in a list so removeHistoryObserver can
 * find and unregister the matching one.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.PlatformUI;

public class UndoManager implements HistoryManager {

    /**
     * Holds the HistoryObserverAdapter listeners registered by addHistoryObserver, in registration
     * order; removeHistoryObserver searches it by the wrapped observer.
     */
    List listeners = new LinkedList();

    /**
     * Checks only the shared OperationAdapters.UNDO_CONTEXT, not a caller-given context, and
     * returns true when that context holds no undoable operation.
     */
    public boolean isUndoHistoryEmpty() {
        IUndoableOperation[] undoHistory =
                PlatformUI.getWorkbench().getOperationSupport().getOperationHistory().getUndoHistory(
                        OperationAdapters.UNDO_CONTEXT);
        if (undoHistory.length == 0) {
            return true;
        }
        return false;
    }
    /**
     * Mirrors isUndoHistoryEmpty for the redo list of the shared UNDO_CONTEXT.
     */
    public boolean isRedoHistoryEmpty() {
        IUndoableOperation[] history =
                PlatformUI.getWorkbench().getOperationSupport().getOperationHistory().getRedoHistory(
                        OperationAdapters.UNDO_CONTEXT);
        if (history.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs op through the workbench history, which also records it for undo when it succeeds, and
     * maps the Eclipse status back with fromEclipseStatus.
     */
    public OperationStatus execute(
            Operation op,
            IProgressMonitor monitor,
            OperationContext info) {
        try {
            IStatus result =
                    PlatformUI
                            .getWorkbench()
                            .getOperationSupport()
                            .getOperationHistory()
                            .execute(
                                    OperationAdapters.toEclipseOperation(op),
                                    OperationAdapters.toEclipseMonitor(monitor),
                                    OperationAdapters.toEclipseInfo(info));
            return OperationAdapters.fromEclipseStatus(result);
        } catch (ExecutionException e) {
            // An ExecutionException is reported, then turned into an ERROR status carrying its
            // message and the exception as cause, so callers get a status either way.
            BaseController.getInstance().reportError(e);
            return new BasicStatus(OperationStatus.ERROR, e
                    .getMessage(), e);
        }
    }

    /**
     * Undoes the latest operation in ctx. Failures come back as an ERROR status, as in execute.
     */
    public OperationStatus undo(
            UndoContext ctx,
            IProgressMonitor monitor,
            OperationContext info) {
        try {
            IStatus result =
                    PlatformUI
                            .getWorkbench()
                            .getOperationSupport().getOperationHistory().undo(
                                    OperationAdapters.toEclipseContext(ctx),
                                    OperationAdapters.toEclipseMonitor(monitor),
                                    OperationAdapters.toEclipseInfo(info));
            return OperationAdapters.fromEclipseStatus(result);
        } catch (ExecutionException e) {
            BaseController.getInstance().reportError(e);
            return new BasicStatus(OperationStatus.ERROR, e
                    .getMessage(), e);
        }
    }

    /**
     * Redoes the latest redoable operation in ctx, with the same conversions and error handling as
     * undo.
     */
    public OperationStatus redo(
            UndoContext ctx,
            IProgressMonitor monitor,
            OperationContext info) {
        try {
            IStatus result =
                    PlatformUI
                            .getWorkbench()
                            .getOperationSupport().getOperationHistory().redo(
                                    OperationAdapters.toEclipseContext(ctx),
                                    OperationAdapters.toEclipseMonitor(monitor),
                                    OperationAdapters.toEclipseInfo(info));
            return OperationAdapters.fromEclipseStatus(result);
        } catch (ExecutionException e) {
            BaseController.getInstance().reportError(e);
            return new BasicStatus(OperationStatus.ERROR, e
                    .getMessage(), e);
        }
    }

    /**
     * Records op in the history without running it, unlike execute.
     */
    public void addOperation(Operation op) {
        PlatformUI
                .getWorkbench()
                .getOperationSupport().getOperationHistory().add(
                        OperationAdapters.toEclipseOperation(op));
    }

    /**
     * A null ctx or an empty undo list gives null; otherwise the Eclipse operation is converted
     * back through fromEclipseOperation.
     */
    public Operation getUndoOperation(UndoContext ctx) {
        if (ctx != null) {
            IUndoableOperation op =
                    PlatformUI
                            .getWorkbench()
                            .getOperationSupport().getOperationHistory()
                            .getUndoOperation(
                                    OperationAdapters.toEclipseContext(ctx));
            if (op != null)
                return OperationAdapters.fromEclipseOperation(op);
        }
        return null;
    }

    /**
     * Mirrors getUndoOperation for the redo list.
     */
    public Operation getRedoOperation(UndoContext ctx) {
        if (ctx != null) {
            IUndoableOperation op =
                    PlatformUI
                            .getWorkbench()
                            .getOperationSupport().getOperationHistory()
                            .getRedoOperation(
                                    OperationAdapters.toEclipseContext(ctx));
            if (op != null) {
                return OperationAdapters.fromEclipseOperation(op);
            }
        }
        return null;
    }

    public Operation[] getUndoHistory(UndoContext ctx) {
        return null;
    }

    public Operation[] getRedoHistory(UndoContext ctx) {
        return null;
    }

    /**
     * A null ctx answers false without touching the workbench; canUndo follows the same rule.
     */
    public boolean canRedo(UndoContext ctx) {
        return ctx == null ? false : PlatformUI
                .getWorkbench()
                .getOperationSupport().getOperationHistory().canRedo(
                        OperationAdapters.toEclipseContext(ctx));
    }

    public boolean canUndo(UndoContext ctx) {
        return ctx == null ? false : PlatformUI
                .getWorkbench()
                .getOperationSupport().getOperationHistory().canUndo(
                        OperationAdapters.toEclipseContext(ctx));
    }

    /**
     * Each call registers a new adapter, so adding the same observer twice leaves two listeners
     * that both fire.
     */
    public void addHistoryObserver(HistoryObserver observer) {
        HistoryObserverAdapter adapter =
                new HistoryObserverAdapter(this, observer);
        PlatformUI
                .getWorkbench()
                .getOperationSupport().getOperationHistory()
                .addOperationHistoryListener(adapter);
        listeners.add(adapter);
    }

    /**
     * Matches adapters by identity of the wrapped observer and removes only the first match, so an
     * observer added twice needs two calls; an unknown observer is ignored.
     */
    public void removeHistoryObserver(HistoryObserver observer) {
        ListIterator iterator = listeners.listIterator();
        while (iterator.hasNext()) {
            HistoryObserverAdapter listener = (HistoryObserverAdapter) iterator.next();
            if (listener.observer == observer) {
                PlatformUI.getWorkbench().getOperationSupport().getOperationHistory().removeOperationHistoryListener(listener);
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Passes the three flags straight to the Eclipse history, along with the converted form of
     * ctx.
     */
    public void disposeHistory(
            UndoContext ctx,
            boolean undo,
            boolean redo,
            boolean preserveCurrent) {
        PlatformUI
                .getWorkbench()
                .getOperationSupport().getOperationHistory().dispose(
                        OperationAdapters.toEclipseContext(ctx),
                        undo,
                        redo,
                        preserveCurrent);
    }

    public void reset() {
    }
}
