package unnamed;

import com.fensalix.bfolders.base.InputCallback;
import com.fensalix.bfolders.messages.CMsg;

/**
 * Creates new folder
 */
class NewFolderCallback implements InputCallback {

    final AbstractCreateItemHandler owner;

    /**
     * Creates new instance
     *
     * @param owner the outer handler for which this callback was created
     */
    NewFolderCallback(AbstractCreateItemHandler owner) {
        this.owner = owner;
    }

    /**
     * The confirmed value must be a String, or the cast throws ClassCastException.
     */
    public void onConfirm(Object value) {
        CreateFolderOperation operation = new CreateFolderOperation((String)value,
            CMsg.getMessage("abstractCreateNewItemHandler.newFolder"));
        // Runs as an undoable operation.
        owner.controller.executeOperation(operation, null);
    }
}
