/*
 * When the unlock composite reports a layout change, packs the dialog's shell to its preferred
 * size. It does nothing before the shell exists or after it is disposed.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.view.UnlockDatabaseComposite;

import java.util.EventObject;

import org.eclipse.swt.widgets.Shell;

class ShellPackListener implements UnlockDatabaseComposite.LayoutListener {
    final UnlockDatabaseDialog window;

    ShellPackListener(final UnlockDatabaseDialog dialog) {
        this.window = dialog;
    }

    public void onLayout(final EventObject eventObject) {
        final Shell shell = this.window.getShell();
        if (shell != null && !shell.isDisposed()) {
            shell.pack(true);
        }
    }
}
