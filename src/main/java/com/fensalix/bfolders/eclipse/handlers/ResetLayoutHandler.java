/*
 * Command handler that asks the ActivityController to reset the window layout.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class ResetLayoutHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		ActivityController.getInstance().resetLayout();
		return null;
	}
}
