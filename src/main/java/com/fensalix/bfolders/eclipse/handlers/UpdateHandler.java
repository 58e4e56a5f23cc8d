/*
 * Command handler for updating: it opens a NewMajorVersionDialog on the active workbench window's
 * shell, then runs an UpdateRunnable by calling run directly on the same thread, so the update
 * step starts only after open returns.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import unnamed.NewMajorVersionDialog;

public class UpdateHandler extends AbstractHandler 
{
    @Override
    public Object execute( ExecutionEvent event )
    {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        NewMajorVersionDialog nmv = new NewMajorVersionDialog( window.getShell() );
        nmv.open();

        UpdateRunnable updater = new UpdateRunnable();
        updater.run();
        
        return null;
    }
}
