/*
 * Runnable base whose run first minimizes the controller's main shell and then calls the
 * subclass's runTask. Minimizing happens only on Cocoa, and only when that shell exists, is not
 * disposed and is visible. hasApplicationModalShell separately reports whether any shell of the
 * default display has the application-modal style bit set.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.Application;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Runnable that minimizes the main shell on Cocoa before running its task.
 */
public abstract class MinimizeMainShellTask implements Runnable {

    public static boolean hasApplicationModalShell() {
        Shell[] shells = Display.getDefault().getShells();
        for (Shell sh : shells) {
            if ((sh.getStyle() & SWT.APPLICATION_MODAL) != 0) {
                return true;
            }
        }
        return false;
    }

    private void minimizeMainShell() {
        if (Application.isCocoa) {
            Shell mainShell = ActivityController.getInstance().getShell();
            if (mainShell != null && !mainShell.isDisposed() && mainShell.isVisible()) {
                mainShell.setMinimized(true);
            }
        }
    }

    protected abstract void runTask();

    @Override
    public void run() {
        minimizeMainShell();
        runTask();
    }

}
