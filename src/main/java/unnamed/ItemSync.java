package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * Commits the edit of the current item, and writes the details pane's editors of an item into the
 * transaction before it is committed.
 */
public class ItemSync implements TransactionTask {

	/** The form being edited in the details pane, or null. */
	static ActivityView editor;

	private final NavState state;
	private final boolean async;
	private final boolean saveLocation;

	public ItemSync(NavState state, boolean async, boolean saveLocation) {
		this.state = state;
		this.async = async;
		this.saveLocation = saveLocation;
	}

	public void run(Transaction tx, IProgressMonitor monitor) {
		BaseController.getInstance().getItemManager().commitEdit(state, async, saveLocation, monitor, null);
	}

	/**
	 * The id of the state's item, or null when it shows no stored item.
	 */
	public static UniqueID getItemId(NavState state, Transaction tx) {
		Object item = state.getItem();
		return item == null || item instanceof Nameable ? null : tx.getUniqueID(item);
	}

	/**
	 * Writes the values of the editors of that item, if the details pane edits it, on the UI
	 * thread.
	 */
	public static void sync(final UniqueID itemId, final Transaction tx, IProgressMonitor monitor) {
		BaseController.getInstance().runNow(new Runnable() {
			public void run() {
				ActivityView view = editor;
				Object item = view == null ? null : view.getStore().getItem();
				if (item != null && !BaseController.getDatabase().isDisposed(item)
						&& itemId.equals(tx.getUniqueID(item))) {
					view.getStore().apply(tx);
				}
			}
		});
	}
}
