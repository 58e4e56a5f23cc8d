/*
 * Runnable that, when run, calls refresh on the ActivityController it was built with.
 */
package unnamed;

class ControllerRefreshTask implements Runnable {
    final ActivityController owner;

    ControllerRefreshTask(final ActivityController activityController) {
        this.owner = activityController;
    }

    public void run() {
        this.owner.refresh();
    }
}
