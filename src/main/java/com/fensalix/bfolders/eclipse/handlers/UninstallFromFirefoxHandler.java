/*
 * Command handler whose execute calls uninstallFromFirefox on the browser integration of the
 * ActivityController singleton, then returns null as the command result.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class UninstallFromFirefoxHandler extends AbstractHandler 
{
    public Object execute( ExecutionEvent event ) 
    {
        ActivityController.getInstance().getBrowserIntegration().uninstallFromFirefox();
        return null;
    }
}
