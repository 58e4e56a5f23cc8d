package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Locates the items selected in a state in the folders that hold them.
 */
public class ShowItemOperation extends ProgressTask {
	final Object[] items;
	final Object item;

	public ShowItemOperation(NavState state) {
		this.items = state == null ? null : state.getSelection();
		this.item = state == null ? null : state.getItem();
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		if (item != null && !(item instanceof Nameable)) {
			new FolderSelectionListener(this).call(item);
		}
	}

	/**
	 * Evaluates the commands again for the new location.
	 */
	void refresh() {
		app.refresh();
	}
}
