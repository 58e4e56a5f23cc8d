package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Applies a node kind's recorded changes in a background write transaction, then shows them: the
 * given location, or with null the current one, is refreshed when it belongs to that kind.
 */
public class PendingChangesJob extends TransactionJob {
	private final NodeKind kind;
	private final PendingChanges changes;
	private final NavState state;
	private final BaseController app;

	public PendingChangesJob(NodeKind kind, PendingChanges changes, NavState state, BaseController app) {
		super(true);
		this.kind = kind;
		this.changes = changes;
		this.state = state;
		this.app = app;
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		changes.apply(tx);
		NavState shown = state != null ? state : app.getItemManager().getCurrentState();
		if (shown != null && shown.getKind() == kind) {
			app.getItemManager().refresh(shown, tx, monitor);
		}
	}
}
