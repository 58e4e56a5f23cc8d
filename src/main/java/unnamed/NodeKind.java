package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * A way of browsing the database: a root item and the rules for its children. The kinds are the
 * fixed set in Handlers.
 */
public interface NodeKind {
	/**
	 * Runs the kind's query, for kinds whose items are computed rather than stored.
	 */
	void execute(Transaction transaction, IProgressMonitor monitor);

	Object getRootItem(Transaction transaction);

	Object[] getChildren(Object item, Transaction transaction);

	/**
	 * Null for the root item.
	 */
	Object getParent(Object item, Transaction transaction);

	/**
	 * True if the item can be shown as a folder of this kind.
	 */
	boolean isAllowed(Object item, Transaction transaction);

	/**
	 * Hidden kinds (search results, agenda) have no folder tree of their own and no stored
	 * location.
	 */
	boolean isHidden();

	boolean canEdit(Object item);

	/**
	 * True if the item is shown as a folder in the folder tree.
	 */
	boolean isShownAsFolder(Object item, Transaction transaction);

	/**
	 * True for kinds whose children are computed objects rather than database items.
	 */
	default boolean isVirtual() {
		return false;
	}

	default boolean canModifyItems() {
		return true;
	}

	default boolean canCreateItems() {
		return !isHidden() && canModifyItems();
	}

	default boolean hasChildren(Object item, Transaction transaction) {
		return NodeKindSupport.hasChildren(this, item, transaction);
	}
}
