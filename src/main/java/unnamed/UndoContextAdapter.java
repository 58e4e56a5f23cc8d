package unnamed;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;

public class UndoContextAdapter implements KeyedItem {

    IUndoContext undoContext;

    public UndoContextAdapter(IUndoContext undoContext) {
        this.undoContext = undoContext;
    }

    /**
     * The key is the context's label, so contexts with equal labels give equal keys.
     */
    public String getKey() {
        return undoContext.getLabel();
    }

    /**
     * This and the match methods require the wrapped context to be an ObjectUndoContext; any other
     * IUndoContext throws ClassCastException.
     */
    public Object getObject() {
        return ((ObjectUndoContext)undoContext).getObject();
    }

    public void addMatch(KeyedItem match) {
        ((ObjectUndoContext)undoContext).addMatch(OperationAdapters.toEclipseContext(match));
    }

    public void removeMatch(KeyedItem match) {
        ((ObjectUndoContext)undoContext).removeMatch(OperationAdapters.toEclipseContext(match));
    }

    public boolean matchesKey(KeyedItem key) {
        return ((ObjectUndoContext)undoContext).matches(OperationAdapters.toEclipseContext(key));
    }

    @Override
    public String toString() {
        return getKey();
    }
}
