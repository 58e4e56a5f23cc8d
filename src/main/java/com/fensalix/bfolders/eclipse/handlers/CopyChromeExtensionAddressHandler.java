/*
 * Command handler that copies the Chrome extension help address, which it shares with
 * OpenChromeExtensionWebpageHandler, to the clipboard through the ActivityController.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class CopyChromeExtensionAddressHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		ActivityController.getInstance().copyToClipboard(OpenChromeExtensionWebpageHandler.CHROME_HELP_URL);
		return null;
	}
}
