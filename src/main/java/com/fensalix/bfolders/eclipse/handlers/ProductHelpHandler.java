/*
 * Command handler that opens the product help page through the ActivityController.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class ProductHelpHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		ActivityController.getInstance().openUrl("http://www.vendor.example/b-folders/4/help/");
		return null;
	}
}
