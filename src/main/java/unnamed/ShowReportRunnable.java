/*
 * Shows the repair report in an information dialog through the owner's handler controller; the
 * builder's text is read when run executes, so anything appended before then is included.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Runnable used to report on repair results.
 */
class ShowReportRunnable implements Runnable {
    ShowReportRunnable(RepairDatabaseTask owner, StringBuilder result) {
        this.owner = owner;
        this.report = result;
    }

    @Override
    public void run() {
        owner.handler.controller.showInfo(CMsg.getMessage("repairDatabaseHandler.reportMessageDialog.title"),
                report.toString());
    }

    final RepairDatabaseTask owner;
    private final StringBuilder report;
}
