package unnamed;

import com.fensalix.bfolders.messages.CMsg;

public class DeleteDatabaseHandler extends BaseCommandHandler {
    @Override
    public void execute(final ViewEvent viewEvent) {
        // This only asks for confirmation. The DeleteDatabaseCallback passed in handles the
        // outcome.
        dialogHelper.confirm(CMsg.getMessage("deleteDatabaseHandler.deleteDatabaseMessageDialog.title"), CMsg.getMessage("deleteDatabaseHandler.deleteDatabaseMessageDialog.message"), new DeleteDatabaseCallback(this), null);
    }
}
