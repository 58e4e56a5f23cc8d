/*
 * Command handler that opens the Chrome extension help page; CopyChromeExtensionAddressHandler
 * also copies the same address constant.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class OpenChromeExtensionWebpageHandler extends AbstractHandler {

	public static final String CHROME_HELP_URL = "http://www.vendor.example/b-folders/4/help/web/chrome/";

	public Object execute(ExecutionEvent event) { 
		ActivityController.getInstance().openUrl(CHROME_HELP_URL);
		return null;
	}
}
