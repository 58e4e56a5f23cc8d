package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

/**
 * Rewrites the database file in one piece and tells its new size.
 */
public class OptimizeDatabaseHandler extends ActionHandler {

	@Override
	public boolean isEnabled() {
		return BaseController.getDatabase().isLoggedInLocally();
	}

	@Override
	public void handleAction(ViewEvent event) {
		controller.runWithProgress(new ProgressRunnable() {
			public void run(IProgressMonitor monitor) {
				BaseController.getDatabase().optimize(monitor,
						CMsg.getMessage("optimizeDatabaseHandler.optimizingDatabase"), CMsg.getMessage("op.commit.descr"));
				long bytes = BaseController.getDatabase().getFile().length();
				controller.runLater(new OptimizeDoneTask(OptimizeDatabaseHandler.this,
						(int) ((bytes + (1 << 20) - 1) >> 20)));
			}
		});
	}
}
