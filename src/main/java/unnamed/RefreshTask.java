package unnamed;

/**
 * Runnable wrapper that refreshes the owning sync view when it runs.
 */
class RefreshTask implements Runnable {
  final SyncView owner;

  RefreshTask(SyncView owner) {
    this.owner = owner;
  }

  public void run() {
    owner.refresh();
  }
}
