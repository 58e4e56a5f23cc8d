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

	/**
	 * The size is told once the progress dialog has closed; a failure is reported instead.
	 */
	@Override
	public void handleAction(ViewEvent event) {
		final long[] bytes = { -1 };
		controller.runWithProgress(new ProgressRunnable() {
			public void run(IProgressMonitor monitor) {
				BaseController.getDatabase().optimize(monitor,
						CMsg.getMessage("optimizeDatabaseHandler.optimizingDatabase"), CMsg.getMessage("op.commit.descr"));
				bytes[0] = BaseController.getDatabase().getFile().length();
			}
		});
		if (bytes[0] >= 0) {
			controller.runLater(new OptimizeDoneTask(this, (int) ((bytes[0] + (1 << 20) - 1) >> 20)));
		}
	}
}
