/*
 * Input callback that, when confirmed, gives the entered group name back to the owner's action
 * handler as a new view event.
 */
package unnamed;

import com.fensalix.bfolders.base.InputCallback;

class ShowAddDialogCallback implements InputCallback {

    final GroupHandler owner;

    ShowAddDialogCallback(GroupHandler owner) {
        this.owner = owner;
    }

    /**
     * Shows the owner's add dialog again.
     */
    public void onConfirm(Object groupName) {
        owner.handleAction(new ViewEvent(groupName));
    }
}
