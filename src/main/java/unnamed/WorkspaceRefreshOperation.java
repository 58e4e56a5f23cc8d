/*
 * Progress task that refreshes the item manager's current navigation state in the given
 * transaction and monitor, doing nothing when there is no current state; the owning view is stored
 * but not read here.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Used to refresh the workspace within a progress task.
 */
class WorkspaceRefreshOperation extends ProgressTask {
    WorkspaceRefreshOperation(TaskView owner) {
        this.owner = owner;
    }

    @Override
    protected void execute(Transaction transaction, IProgressMonitor monitor) {
        NavState state = app.getItemManager().getCurrentState();
        if (state != null) {
            app.getItemManager().refresh(state, transaction, monitor);
        }
    }

    final TaskView owner;
}
