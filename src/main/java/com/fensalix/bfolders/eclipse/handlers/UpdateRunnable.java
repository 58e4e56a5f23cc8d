/*
 * Runnable that starts the update installer for the active workbench window: while a busy cursor
 * shows on that window's display, it builds an UpdateJob titled by a localized message and passes
 * it to UpdateManagerUI.openInstaller, which opens the install wizard on the window's shell.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.update.ui.UpdateJob;
import org.eclipse.update.ui.UpdateManagerUI;

import unnamed.Messages;

public class UpdateRunnable implements Runnable
{
    public void run() 
    {
        final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // BusyIndicator runs the inner Runnable on this same thread and keeps the busy cursor up
        // until that Runnable returns.
        BusyIndicator.showWhile( window.getShell().getDisplay(), new Runnable()
        {
            public void run()
            {
                // create the update job
                UpdateJob job = new UpdateJob( Messages.getMessage( "cmd.updateApplication.updateDialog.message" ), 
                                               false,
                                               false );
                              
                // open the wizard
                UpdateManagerUI.openInstaller( window.getShell(), job);
            }
        } );
    }
}
