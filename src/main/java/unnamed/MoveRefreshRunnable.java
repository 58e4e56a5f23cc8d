/*
 * Navigates to the owner's secondary item by running a GoToItemsOperation through the activity
 * controller; the item is read from the owner each time run executes.
 */
package unnamed;

/**
 * Used to show the owner's secondary item.
 */
class MoveRefreshRunnable implements Runnable {
    MoveRefreshRunnable(ItemEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityController.getInstance().executeTask(new GoToItemsOperation(new Object[] { owner.secondaryItem }, true),
                null, null);
    }

    final ItemEventHandler owner;
}
