/*
 * Command handler that asks the ActivityController to restore the application window.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class OpenFromTrayHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		ActivityController.getInstance().restoreWindow();
		return null;
	}
}
