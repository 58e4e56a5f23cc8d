package unnamed;

import com.fensalix.db.Transaction;

/**
 * Rules shared by the node kinds.
 */
public class NodeKindSupport {

	/**
	 * True for the kind's root and for the items the kind shows as folders that lie below it.
	 */
	public static boolean isAllowed(NodeKind kind, Object item, Transaction transaction) {
		if (item == null || transaction == null) {
			return false;
		}
		Object root = kind.getRootItem(transaction);
		if (item != root && !kind.isShownAsFolder(item, transaction)) {
			return false;
		}
		for (Object ancestor = item; ancestor != null; ancestor = transaction.getParentItem(ancestor)) {
			if (ancestor == root) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasChildren(NodeKind kind, Object item, Transaction transaction) {
		return kind.getChildren(item, transaction).length > 0;
	}
}
