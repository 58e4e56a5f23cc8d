package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.widgets.Shell;

/**
 * Brings the provider's shell to the front if it is still open
 */
class ShellActivator implements Runnable {

    final IShellProvider provider;

    ShellActivator(IShellProvider provider) {
        this.provider = provider;
    }

    public void run() {
        Shell shell = provider.getShell();
        // The provider may return null, or a shell disposed before this runnable runs.
        if (shell != null && !shell.isDisposed()) {
            shell.forceActive();
        }
    }
}
