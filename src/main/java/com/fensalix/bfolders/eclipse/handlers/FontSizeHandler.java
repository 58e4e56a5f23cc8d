/*
 * The command's SizeAction is set once from the plug-in configuration data, and each execution
 * runs a FontSizeAdjuster with that action.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

import com.fensalix.bfolders.base.SizeAction;

import unnamed.FontSizeAdjuster;

/**
 * Makes the details text larger, smaller or the default size; plugin.xml names the SizeAction,
 * e.g. "com.fensalix.bfolders.eclipse.handlers.FontSizeHandler:INCREASE_SIZE".
 */
public class FontSizeHandler extends AbstractHandler implements IExecutableExtension {
	private SizeAction action;

	public void setInitializationData(IConfigurationElement config, String property, Object data) {
		// valueOf needs the data to match a constant name exactly; any other string, or no data,
		// throws.
		action = SizeAction.valueOf((String) data);
	}

	public Object execute(ExecutionEvent event) {
		new FontSizeAdjuster(action).run();
		return null;
	}
}
