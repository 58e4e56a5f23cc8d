/*
 * When run, builds a BusyDialog on the activity controller's shell, stores it in the owner's
 * dialog field where the closer looks for it, and opens it.
 */
package unnamed;

class BusyDialogOpener implements Runnable {
  final DatabaseBusyListener owner;

  BusyDialogOpener( DatabaseBusyListener owner ) {
    this.owner = owner;
  }

  public void run() {
    owner.dialog = new BusyDialog(ActivityController.getInstance().getShell());
    owner.dialog.open();
  }
}
