/*
 * Handles the delete-database action by opening a dialog with localized title and message and a
 * DeleteDatabaseCallback bound to this handler.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

public class DeleteDatabaseHandler extends ActionHandler {
    @Override
    public void handleAction(final ViewEvent viewEvent) {
        controller.openDialog(CMsg.getMessage("deleteDatabaseHandler.deleteDatabaseMessageDialog.title"), CMsg.getMessage("deleteDatabaseHandler.deleteDatabaseMessageDialog.message"), new DeleteDatabaseCallback(this), null);
    }
}
