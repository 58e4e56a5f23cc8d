/*
 * Command handler that asks the ActivityController's browser integration to install.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class InstallInIEHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		ActivityController.getInstance().getBrowserIntegration().install();
		return null;
	}
}
