package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Runnable used to show move outcome notification.
 */
class ShowMoveOutcomeRunnable implements Runnable {
    ShowMoveOutcomeRunnable(MoveItemsOperation owner, Object[] items, String name) {
        this.owner = owner;
        this.items = items;
        this.itemName = name;
    }

    @Override
    public void run() {
        // The format receives the moved item count, then the name, in that order.
        owner.controller.updateStatus(
                String.format(CMsg.getMessage("op.moveItems.outcome"), items.length, itemName));
    }

    final MoveItemsOperation owner;
    private final Object[] items;
    private final String itemName;
}
