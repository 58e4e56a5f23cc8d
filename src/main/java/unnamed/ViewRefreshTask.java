/*
 * Runnable that refreshes the owning editor's view, through its view field, when run.
 */
package unnamed;

class ViewRefreshTask implements Runnable {

    ViewRefreshTask(ReferencePropertyEditor owner) {
        this.owner = owner;
    }

    public void run() {
        owner.view.refresh();
    }

    final ReferencePropertyEditor owner;
}
