/*
 * Captures an item list plus the deep and force flags, so the sync view's item update can be
 * queued as a Runnable and run later with exactly those values.
 */
package unnamed;

import java.util.List;

/**
 * Updates the list after it changes
 * 
 * 
 */
class ListUpdater implements Runnable {
  final SyncView owner;

  private final List items;
  private final boolean deep;
  private final boolean force;

  ListUpdater(SyncView owner, List items, boolean deep, boolean force) {
    this.owner = owner;
    this.items = items;
    this.deep = deep;
    this.force = force;
  }

  public void run() {
    owner.updateItems(items, deep, force);
  }
}
