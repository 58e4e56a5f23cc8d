package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Node kind that exposes the items below a root item.
 */
public abstract class ItemAccessor implements NodeKind {

	/**
	 * Returns the ID of the root item
	 * 
	 * @return The ID of the root item
	 */
	protected abstract Object getRoot(Transaction transaction);
	

	public void execute(Transaction t, IProgressMonitor monitor) {
	}

	public Object getRootItem(Transaction t) {
		return getRoot( t );
	}

	/**
	 * Items with no parent, the root included, report index 0.
	 */
	public int getIndex(Object item, Transaction transaction) {
		Object parentItem = getParent(item, transaction);
		if (parentItem == null) {
			return 0;
		}
		return transaction.getIndexOf(parentItem, item);
	}

	public boolean canEdit(Object item) {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isShownAsFolder(Object item, Transaction transaction) {
		return FolderOps.isShownAsFolder(item, transaction);
	}
	
	public Object getParent(Object item, Transaction t ) {
		return getParentItem(item, t);
	}

	/**
	 * Returns a new array of the item's direct children.
	 */
	public Object[] getChildren(Object item, Transaction t ) {
		return t.getItemsAsList(item).toArray();
	}
	
	/**
	 * Returns the parent ID of an item, or null for the root item
	 */
	public Object getParentItem( Object item, Transaction transaction ) {
		// Compared by identity, so only the object returned by getRoot is recognised as the root.
		if (item == getRootItem(transaction)) {
			return null;
		} else {
			return transaction.getParentItem(item);
		}
	}

	public boolean isExpandable() {
		return true;
	}

	/**
	 * Follows isExpandable, so a subclass that overrides isExpandable changes this as well.
	 */
	public boolean hasChildren() {
		return isExpandable();
	}

	/**
	 * Leaf status depends only on isHidden, not on isExpandable.
	 */
	public boolean isLeaf() {
		return !isHidden();
	}
	
	/**
	 * Returns true if items can be added as children to item
	 * 
	 * @return false without a transaction or when this kind is not expandable
	 */
	public boolean canAdd(Object item, String id, Transaction t ) {

		if ( t == null ) {
			return false;
		}
		
		if ( !isExpandable() ) {
			return false;
		}

		// Reached only with a transaction and an expandable kind.
		return FolderOps.canAddChild( item, id, t );
	}
	

	public boolean isAllowed(Object item, Transaction t) {
		return NodeKindSupport.isAllowed(this, item, t);
	}
}
