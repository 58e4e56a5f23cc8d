/*
 * When run, closes the owner's busy dialog, and skips the call if no dialog has been stored yet.
 */
package unnamed;

class BusyDialogCloser implements Runnable {
  final DatabaseBusyListener owner;
    

  BusyDialogCloser( DatabaseBusyListener owner ) {
    this.owner = owner;
  }

  public void run() {
    if (owner.dialog != null) {
      owner.dialog.close();
    }
  }
}
