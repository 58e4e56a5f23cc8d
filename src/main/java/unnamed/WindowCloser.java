/*
 * Runnable that closes the given unlock-database dialog when run.
 */
package unnamed;

class WindowCloser implements Runnable {
    final UnlockDatabaseDialog window;

    WindowCloser(final UnlockDatabaseDialog window) {
        this.window = window;
    }

    public void run() {
        this.window.close();
    }
}
