package unnamed;

import com.fensalix.db.Transaction;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Shows a folder of a node kind, picked in the folder tree, with an item of it selected or none.
 * An edit in progress is saved first.
 */
public class SelectItemCommand {
	private final NodeKind kind;
	private final Object folder;
	private final Object selection;
	private final ActivityController controller;

	public SelectItemCommand(NodeKind kind, Object folder, Object selection, ActivityController controller) {
		this.kind = kind;
		this.folder = folder;
		this.selection = selection;
		this.controller = controller;
	}

	public void execute() {
		if (folder == null) {
			return;
		}
		NavState state = controller.getItemManager().getCurrentState();
		if (state != null && state.isEditing()) {
			controller.commit(null, true);
		}
		controller.runInTransaction(new TransactionCallback() {
			public void execute(Transaction tx) {
				if (tx != null) {
					controller.getItemManager().selectNodeWith(tx, new ProgressMonitorAdapter(new NullProgressMonitor()),
							kind, folder, selection, SelectItemCommand.class);
				}
			}
		});
	}
}
