/*
 * Adapts an Eclipse undo context to the program's UndoContext type. The label passes straight
 * through, and the match methods convert the other context with OperationAdapters before
 * delegating to it.
 */
package unnamed;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;

public class UndoContextAdapter implements UndoContext {

    IUndoContext undoContext;

    public UndoContextAdapter(IUndoContext undoContext) {
        this.undoContext = undoContext;
    }

    /**
     * The wrapped context's label.
     */
    public String getLabel() {
        return undoContext.getLabel();
    }

    /**
     * Reading the object and matching need the wrapped context to be an ObjectUndoContext; any
     * other kind throws ClassCastException here.
     */
    public Object getObject() {
        return ((ObjectUndoContext)undoContext).getObject();
    }

    public void addMatch(UndoContext match) {
        ((ObjectUndoContext)undoContext).addMatch(OperationAdapters.toEclipseContext(match));
    }

    public void removeMatch(UndoContext match) {
        ((ObjectUndoContext)undoContext).removeMatch(OperationAdapters.toEclipseContext(match));
    }

    public boolean matches(UndoContext key) {
        return ((ObjectUndoContext)undoContext).matches(OperationAdapters.toEclipseContext(key));
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
