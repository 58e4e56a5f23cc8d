package unnamed;

/**
 * Runnable wrapper, so a refresh of the owner can be queued for later.
 */
class RefreshTask2 implements Runnable {
    final ActivityController owner;

    RefreshTask2(final ActivityController activityController) {
        this.owner = activityController;
    }

    public void run() {
        this.owner.refresh();
    }
}
