/*
 * Command handler that asks the ActivityController to show the license.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class ShowLicenseHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		ActivityController.getInstance().showLicense();
		return null;
	}
}
