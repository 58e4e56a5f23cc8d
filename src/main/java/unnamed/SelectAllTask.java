/*
 * Selects every child of the current folder, as listed by the state's node kind in the given
 * transaction. Nothing happens when there is no current state.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Operation that updates selection based on current state.
 */
class SelectAllTask extends ProgressTask {
    SelectAllTask(SettingsAction owner) {
        this.owner = owner;
    }

    @Override
    protected void execute(Transaction transaction, IProgressMonitor monitor) {
        NavState state = owner.navigator.getCurrentState();
        if (state == null) {
            return;
        }

        Object[] items = state.getKind().getChildren(state.getFolder(), transaction);
        // With no children, the selection is set to null rather than to an empty array.
        if (items.length == 0) {
            owner.navigator.setSelectedItems(state, null);
        } else {
            owner.navigator.setSelectedItems(state, items);
        }
    }

    final SettingsAction owner;
}
