/*
 * Navigates to the owner's primary item by running a GoToItemsOperation through the activity
 * controller; the item is read from the owner each time run executes.
 */
package unnamed;

/**
 * Used to show the owner's primary item.
 */
class DeleteRefreshRunnable implements Runnable {
    DeleteRefreshRunnable(ItemEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityController.getInstance().executeTask(new GoToItemsOperation(new Object[] { owner.primaryItem }, true),
                null, null);
    }

    final ItemEventHandler owner;
}
