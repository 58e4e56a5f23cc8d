/*
 * Wraps the owning group handler's refresh so it can run as a Runnable.
 */
package unnamed;

class RefreshRunnable implements Runnable {

    final GroupHandler owner;

    RefreshRunnable(GroupHandler owner) {
        this.owner = owner;
    }

    public void run() {
        owner.refresh();
    }
}
