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
        // Uses the static matcher; the owner filter is not consulted.
        return ItemFilter.matches(q.item, transaction);
    }

    final ItemFilter owner;
}
