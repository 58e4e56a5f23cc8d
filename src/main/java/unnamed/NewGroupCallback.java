package unnamed;

import com.fensalix.bfolders.base.InputCallback;
import com.fensalix.bfolders.messages.CMsg;

class NewGroupCallback implements InputCallback {

    final GroupHandler owner;

    /**
     * @param owner the outer handler for which this callback was created
     */
    NewGroupCallback(GroupHandler owner) {
        this.owner = owner;
    }

    public void onConfirm(Object value) {
        // The confirmed value is the title of the new folder.
        CreateFolderOperation operation = new CreateFolderOperation((String) value,
            CMsg.getMessage("abstractCreateNewItemHandler.newFolder"));
        owner.controller.executeOperation(operation, null);
    }
}
