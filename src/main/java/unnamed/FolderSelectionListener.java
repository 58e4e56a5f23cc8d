/*
 * When called, runs a GoToItemsOperation over the owner's item array through the owner's app; the
 * target argument of the callback is ignored.
 */
package unnamed;

/**
 * Used to go to the owner's items.
 */
class FolderSelectionListener implements com.fensalix.bfolders.base.ItemCallback {
    FolderSelectionListener(ShowItemOperation owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object target) {
        GoToItemsOperation operation = new GoToItemsOperation(owner.items, true);
        owner.app.executeTask(operation, null, null);
    }

    final ShowItemOperation owner;
}
