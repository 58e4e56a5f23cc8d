/*
 * Command handler that opens the Firefox extension help page; CopyFirefoxExtensionAddressHandler
 * also copies the same address constant.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

public class OpenFirefoxExtensionWebpageHandler extends AbstractHandler {

	public static final String FIREFOX_HELP_URL = "http://www.vendor.example/b-folders/4/help/web/firefox/";

	public Object execute(ExecutionEvent event) { 
		ActivityController.getInstance().openUrl(FIREFOX_HELP_URL);
		return null;
	}
}
