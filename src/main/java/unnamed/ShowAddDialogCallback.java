package unnamed;

import com.fensalix.bfolders.base.InputCallback;

class ShowAddDialogCallback implements InputCallback {

    final GroupManager owner;

    ShowAddDialogCallback(GroupManager owner) {
        this.owner = owner;
    }

    /**
     * Runs the operation that shows the add dialog.
     */
    public void onConfirm(Object groupName) {
        // The group name is ignored; the operation is always created with true.
        ShowAddGroupDialogOperation operation = new ShowAddGroupDialogOperation(true);
        owner.executor.execute(operation, null);
    }
}
