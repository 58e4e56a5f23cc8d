/*
 * A Runnable that closes and then disposes a shell, and does nothing if the shell is already
 * disposed, so a timer that fires after the shell is gone has no effect.
 */
package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.swt.widgets.Shell;

/**
 * Closes and disposes the given shell
 */
class ShellCloser implements Runnable {

    private final Shell shell;

    ShellCloser(Shell shell) {
        this.shell = shell;
    }

    public void run() {
        if (shell.isDisposed()) {
            return;
        }
        shell.close();
        shell.dispose();
    }
}
