/*
 * Runs the database repair under a progress monitor, which collects problem descriptions into a
 * list, then posts a delayed dialog. That dialog is a report listing every problem when any were
 * found, or an information dialog otherwise.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

class RepairDatabaseTask implements ProgressRunnable {
	final RepairDatabaseAction handler;

	RepairDatabaseTask(RepairDatabaseAction handler) {
		this.handler = handler;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException {
		try {
			final List<String> problems = new ArrayList<String>();
			BaseController.getDatabase().repair(problems, monitor,
					CMsg.getMessage("repairDatabaseHandler.reapiringDatabase"),
					CMsg.getMessage("op.commit.descr"));
			if (problems.size() != 0) {
				// Each problem goes on its own line after the header, using the platform line
				// separator; for problems a and b the text is header, break, a, break, b.
				final String lineBreak = String.format("%n");
				final StringBuilder buf = new StringBuilder();
				buf.append(CMsg
						.getMessage("repairDatabaseHandler.reportMessageDialog.problemsFoundMessage"));
				for (String problem : problems) {
					buf.append(lineBreak);
					buf.append(problem);
				}
				// The dialog is built inside the posted runnable rather than here, so it only
				// opens when the controller runs it after the delay argument of 1000.
				handler.controller.postDelayed(new Runnable() {

					@Override
					public void run() {
						ReportMessageDialog dialog = new ReportMessageDialog(
								CMsg.getMessage("repairDatabaseHandler.title"),
								CMsg.getMessage("repairDatabaseHandler.message"),
								buf.toString());
						dialog.open();

					}
				}, 1000);
			} else {
				handler.controller.postDelayed(new Runnable() {
					public void run() {
						InformationDialog dialog = new InformationDialog(
								CMsg.getMessage("repairDatabaseHandler.title"),
								CMsg.getMessage("repairDatabaseHandler.databaseOkMessage"));
						dialog.open();
					}
				}, 1000);

			}
		} catch (Exception e) {
			// Any exception from the repair or from building the report, unchecked ones included,
			// reaches the caller wrapped in InvocationTargetException.
			throw new InvocationTargetException(e);
		}

	}

}
