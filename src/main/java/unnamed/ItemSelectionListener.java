/*
 * When called, wraps the owner's single item in a one-element array and runs a GoToItemsOperation
 * through the owner's app; the target argument is ignored.
 */
package unnamed;

/**
 * Used to go to the owner's item.
 */
class ItemSelectionListener implements com.fensalix.bfolders.base.ItemCallback {
    ItemSelectionListener(ShowItemOperation owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object target) {
        GoToItemsOperation operation = new GoToItemsOperation(new Object[] { owner.item }, true);
        owner.app.executeTask(operation, null, null);
    }

    final ShowItemOperation owner;
}
