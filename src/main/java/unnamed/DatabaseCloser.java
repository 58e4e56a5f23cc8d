/*
 * Runnable that closes the controller's active dialog when run, and does nothing if there is none
 * or it is already closing.
 */
package unnamed;

class DatabaseCloser implements Runnable {
    final ActivityController owner;

    DatabaseCloser(final ActivityController activityController) {
        this.owner = activityController;
    }

    public void run() {
        if (this.owner.activeDialog != null && !this.owner.activeDialog.isClosing()) {
            this.owner.activeDialog.close();
        }
    }
}
