package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

/**
 * Decides whether the dragged items may be dropped next to an item, before or after it.
 */
public class SiblingDropRule {

	public static boolean isAllowed(Object target, NavState state, Transaction tx) {
		if (state == null || state.isEditing() || target instanceof Nameable) {
			return false;
		}
		Object[] items = ActivityController.getInstance().getDragBuffer().getItems();
		return items != null && !ObjectSupport.contains(target, items)
				&& ChildDropRule.canMoveInto(items, state.getKind().getParent(target, tx), tx);
	}
}
