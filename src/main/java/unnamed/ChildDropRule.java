package unnamed;

import com.fensalix.db.Transaction;

/**
 * Decides whether the dragged items may be dropped into an item.
 */
public class ChildDropRule {

	public static boolean isAllowed(Object target, NavState state, Transaction tx) {
		return state != null && !state.isEditing() && !(target instanceof Nameable)
				&& FolderOps.isShownAsFolder(target, tx)
				&& canMoveInto(ActivityController.getInstance().getDragBuffer().getItems(), target, tx);
	}

	/**
	 * True when the folder takes items of the types dragged, and is none of them and lies below
	 * none of them.
	 */
	public static boolean canMoveInto(Object[] items, Object folder, Transaction tx) {
		if (items == null || folder == null) {
			return false;
		}
		for (Object item : items) {
			if (item instanceof Nameable || !FolderOps.canAddChild(folder, tx.getPrimaryType(item), tx)) {
				return false;
			}
			for (Object f = folder; f != null; f = tx.getParentItem(f)) {
				if (f == item) {
					return false;
				}
			}
		}
		return true;
	}
}
