/*
 * Runnable that refreshes the owning sync view each time it runs.
 */
package unnamed;

class SyncViewRefreshTask implements Runnable {
  final SyncView owner;

  SyncViewRefreshTask(SyncView owner) {
    this.owner = owner;
  }

  public void run() {
    owner.refresh();
  }
}
