package unnamed;

class UpdateViewsTask extends UiTask {

    final ApplyItemTask owner;

    UpdateViewsTask(ApplyItemTask owner) {
        this.owner = owner;
    }

    @Override
    protected void execute() {
        // Only updates the views; this task keeps no state of its own.
        ActivityController.getInstance().update();
    }
}
