package unnamed;

import com.fensalix.db.Transaction;

class MatchFilter extends LockableOperation {

    final AbstractCreateItemHandler owner;

    MatchFilter(AbstractCreateItemHandler owner) {
        this.owner = owner;
    }

    /**
     * Configures the query settings.
     */
    public void configure(ItemSettings settings) {
        settings.filtering = true;
    }

    /**
     * Returns true if the current folder takes items of the type created by the owner handler.
     */
    @Override
    protected boolean executeInTransaction(ItemQuery query, Transaction tx) {
        // A missing node or transaction counts as no match rather than an error, since the type
        // check needs both.
        if (query.node != null && tx != null && query.node.getKind().canCreateItems() && !query.node.isEditing()
                && FolderOps.canAddChild(query.node.getFolder(), owner.getItemTypeId(), tx)) {
            return true;
        }
        return false;
    }
}
