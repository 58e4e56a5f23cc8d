package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

public class RepairDatabaseAction extends ActionHandler {

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled() {
        // Enabled only while the database is logged in locally.
        return BaseController.getDatabase().isLoggedInLocally();
    }

    /** {@inheritDoc} */
    public void handleAction(ViewEvent event) {
        // Only asks for confirmation here; the RepairDatabaseCallback wrapping this handler is passed
        // along with the dialog.
        controller.openDialog(
            CMsg.getMessage("repairDatabaseHandler.checkAndRepairDialog.title"),
            CMsg.getMessage("repairDatabaseHandler.checkAndRepairDialog.message"),
            new RepairDatabaseCallback(this),
            null);
    }
}
