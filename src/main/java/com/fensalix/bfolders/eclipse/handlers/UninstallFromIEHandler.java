/*
 * Command handler whose execute calls uninstallFromIE on the browser integration of the
 * ActivityController singleton, then returns null as the command result.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class UninstallFromIEHandler extends AbstractHandler 
{
    public Object execute( ExecutionEvent event ) 
    {
        ActivityController.getInstance().getBrowserIntegration().uninstallFromIE();
        return null;
    }
}
