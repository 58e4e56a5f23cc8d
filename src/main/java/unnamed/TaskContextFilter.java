/*
 * Collects, one accept call at a time, the task items that belong to a given context. An item
 * counts only when its primary type is jla:Task and that type resolves to a task. With a context
 * id, the item's jla:context must equal that id; with a null id, the rule commented below applies.
 * getTasks returns what has been gathered so far.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.ArrayList;
import java.util.List;

public class TaskContextFilter implements View {

    private UniqueID contextId;
    /**
     * Grows with every matching accept call and is never cleared in this class; a fresh instance
     * starts empty.
     */
    private List tasks = new ArrayList();

    public TaskContextFilter(UniqueID contextId) {
        this.contextId = contextId;
    }

    @Override
    public void accept(Object item, LabelSettings settings, Transaction tx) {
        if (matches(item, settings, tx)) {
            tasks.add(item);
        }
    }

    private boolean matches(Object item, LabelSettings settings, Transaction tx) {
        if (!"jla:Task".equals(tx.getPrimaryType(item))) {
            return false;
        }
        if (!ResourceLocator.locate(tx.getPrimaryType(item)).isTask()) {
            return false;
        }
        UniqueID context =
                tx.getPropertyAsUniqueID(item, "jla:context");
        // With a null contextId, a task matches when it has no context or its context no longer
        // resolves to an item outside the trash.
        if (contextId == null) {
            if (context == null) {
                return true;
            }
            if (FolderOps.findItem(context, tx) == null) {
                return true;
            }

        } else {
            // equals returns false when the item has no context, so a task without a context never
            // matches a non-null id.
            if (contextId.equals(context)) {
                return true;
            }
        }
        return false;
    }

    public List getTasks() {
        return tasks;
    }
}
