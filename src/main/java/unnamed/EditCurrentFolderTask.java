/*
 * Reloads the navigator inside a transaction. If the reloaded state can be shown, it reselects the
 * previously current folder and posts an EditFolderRunnable with that state; otherwise it fails
 * with a UserException.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;
import com.fensalix.bfolders.base.UserException;

class EditCurrentFolderTask extends ProgressTask {

    Navigator source;

    EditCurrentFolderTask(EditCurrentFolderAction act) {
        source = act.controller.getItemManager();
    }

    @Override
    protected void execute(Transaction tx, IProgressMonitor monitor) {
        NavState oldState = source.getCurrentState();
        // With no current state there is nothing to edit, so the task ends without error.
        if (oldState == null) {
            return;
        }
        // The folder is read before reload, which selects it in its parent.
        Object selected = oldState.getFolder();

        NavState state = source.reload(tx, monitor);
        // A null reload result and a hidden kind both lead to the cannot-edit error.
        if (state != null && !state.getKind().isHidden()) {
            NavState newState = source.setSelection(state, selected);
            app.post(new EditFolderRunnable(this, newState));
        } else {
            throw new UserException(CMsg
                    .getMessage("editCurrentFolderHandler.cannotEdit"));
        }
    }

}
