/*
 * Asks the activity controller to show the main window each time run is called.
 */
package unnamed;

/**
 * Used to show the main window.
 */
class MainShellDisplayRunnable implements Runnable {
    MainShellDisplayRunnable(ItemEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityController.getInstance().showMainWindow();
    }

    final ItemEventHandler owner;
}
