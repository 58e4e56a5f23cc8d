package unnamed;

class RefreshRunnable implements Runnable {

    final GroupManager owner;

    RefreshRunnable(GroupManager owner) {
        this.owner = owner;
    }

    public void run() {
        // Lets the owner's refresh be passed where a Runnable is expected.
        owner.refresh();
    }
}
