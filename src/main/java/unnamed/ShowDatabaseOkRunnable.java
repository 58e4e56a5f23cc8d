/*
 * Shows an information dialog through the owner's handler controller with the repair report title
 * and the database-ok message, both taken from message keys.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Used to report no detected database corruption.
 */
class ShowDatabaseOkRunnable implements Runnable {
    ShowDatabaseOkRunnable(RepairDatabaseTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.controller.showInfo(CMsg.getMessage("repairDatabaseHandler.reportMessageDialog.title"),
                CMsg.getMessage("repairDatabaseHandler.reportMessageDialog.databaseOkMessage"));
    }

    final RepairDatabaseTask owner;
}
