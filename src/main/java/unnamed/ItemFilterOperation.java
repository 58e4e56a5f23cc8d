package unnamed;

import com.fensalix.db.Transaction;

/**
 * Operation used to test query items against the item filter.
 */
class ItemFilterOperation extends LockableOperation {
    ItemFilterOperation(ItemFilter owner) {
        this.owner = owner;
    }

    public void configure(ItemSettings settings) {
        // Read only, because matching only reads the item.
        settings.readOnly = true;
    }

    /**
     * Check the query item in given transaction.
     */
    @Override
    protected boolean executeInTransaction(ItemQuery q, Transaction transaction) {
        // The item must be a folder or a list; the owner filter is not consulted.
        return q.item != null && !(q.item instanceof Nameable) && FolderOps.isShownAsFolder(q.item, transaction);
    }

    final ItemFilter owner;
}
