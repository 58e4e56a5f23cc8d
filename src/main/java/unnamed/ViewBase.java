package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * Base of the model objects that keep references to database items (the navigator, the node
 * kinds, snapshots). They drop those references when the database is reset or logged out, and
 * forget items that were deleted.
 */
public abstract class ViewBase {

	/**
	 * Drops what was loaded from the database.
	 */
	public void clearState() {
		reset();
	}

	/**
	 * Starts over with an empty history.
	 */
	public void resetState() {
		clearHistory();
		onReset();
	}

	/**
	 * Forgets items that no longer exist, after a commit or a sync.
	 */
	public void checkDisposedItems() {
		removeDisposedItems();
	}

	public void dispose() {
		onDispose();
		releaseSnapshots();
	}

	public void reset() {
	}

	public void clearHistory() {
	}

	protected void onReset() {
	}

	protected void removeDisposedItems() {
	}

	protected void releaseSnapshots() {
	}

	protected void onDispose() {
	}

	/**
	 * Only database items can be disposed; computed objects such as virtual folders cannot.
	 */
	protected boolean isDisposed(Object item) {
		return item != null && !(item instanceof Nameable) && BaseController.getDatabase().isDisposed(item);
	}
}
