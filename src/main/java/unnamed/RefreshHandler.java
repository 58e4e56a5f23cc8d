package unnamed;

class RefreshHandler extends UiTask {

    final ApplyItemTask owner;

    RefreshHandler(ApplyItemTask owner) {
        this.owner = owner;
    }

    @Override
    protected void execute() {
        // Only updates the owner's view; this task keeps no state of its own.
        owner.view.update();
    }
}
