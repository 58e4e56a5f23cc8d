package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Shows the folder that holds the given items, in the node kind it belongs to, and selects the
 * items that lie in it.
 */
public class GoToItemsOperation extends ProgressTask {
	private final Object[] items;
	private final boolean select;

	public GoToItemsOperation(Object[] items, boolean select) {
		this.items = items;
		this.select = select;
	}

	/**
	 * A state qualifies when it has stored items selected and is not being edited.
	 */
	public static boolean canRun(NavState state) {
		return state != null && state.getItem() != null && !state.isEditing() && !(state.getItem() instanceof Nameable);
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		Object folder = tx.getParentItem(items[0]);
		NodeKind kind = Handlers.findHandlerForAncestors(items[0], tx);
		if (folder == null || kind == null) {
			return;
		}
		app.getItemManager().selectItems(tx, monitor, kind, folder, select ? items : null);
	}
}
