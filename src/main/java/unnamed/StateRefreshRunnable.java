/*
 * Calls refresh on the owner ShowItemOperation each time it runs.
 */
package unnamed;

/**
 * Used to refresh the owner.
 */
class StateRefreshRunnable implements Runnable {
    StateRefreshRunnable(ShowItemOperation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }

    final ShowItemOperation owner;
}
