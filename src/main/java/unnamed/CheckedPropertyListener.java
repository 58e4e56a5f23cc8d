/*
 * Copies changes of an item's "checked" property into the owner's flag and tells the owner's
 * listener, passing the owner and its title.
 */
package unnamed;

class CheckedPropertyListener implements ItemHandler {

    final CheckedItem owner;

    CheckedPropertyListener(CheckedItem owner) {
        this.owner = owner;
    }

    public void handle(ItemRecord item) {
        if (item.getProperty() == "checked")
        {
            boolean checked = (Boolean)item.getNewValue();
            // A record with the value the owner already holds fires no notification.
            if (owner.checked != checked) {
                owner.checked = checked;
                owner.listener.checkedChanged(owner, owner.title);
            }
        }
    }
}
