package unnamed;

import com.fensalix.bfolders.base.InputCallback;

class NewGroupCallback implements InputCallback {

    final GroupHandler owner;

    /**
     * @param owner the outer handler for which this callback was created
     */
    NewGroupCallback(GroupHandler owner) {
        this.owner = owner;
    }

    public void onConfirm(Object value) {
        // The confirmed value is ignored; the operation gets this callback and false.
        CreateGroupOperation operation = new CreateGroupOperation(this, false);
        owner.executor.execute(operation, null);
    }
}
