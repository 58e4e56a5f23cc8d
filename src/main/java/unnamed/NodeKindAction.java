package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Shows the root of a node kind.
 */
public class NodeKindAction extends ActionHandler {
	private final NodeKind kind;

	public NodeKindAction(NodeKind kind) {
		this.kind = kind;
	}

	public void handleAction(ViewEvent event) {
		controller.executeTask(new ProgressTask() {
			@Override
			protected void execute(Transaction tx, IProgressMonitor monitor) {
				app.getItemManager().selectNode(tx, monitor, kind, kind.getRootItem(tx), null);
			}
		}, null, null);
	}

	@Override
	protected ItemSetup createFilter() {
		return new EligibilityFilter(this);
	}
}
