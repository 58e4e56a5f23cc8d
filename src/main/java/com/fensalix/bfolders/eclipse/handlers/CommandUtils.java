/*
 * Runs a workbench command by its ID through the active window's handler service, returning
 * silently when there is no active window or either service is missing.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IServiceLocator;

import unnamed.ActivityController;

public class CommandUtils {

	/**
	 * @param id Command ID to execute
	 */
	public static void executeCommandById(String id) {
		// getActiveWorkbenchWindow can return null, and in that case nothing runs.
		IServiceLocator window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return;
		}
		IHandlerService handlerService = (IHandlerService) window.getService(IHandlerService.class);
		if (handlerService == null) {
			return;
		}

		ICommandService commandService = (ICommandService) window.getService(ICommandService.class);
		if (commandService == null) {
			return;
		}

		Command command = commandService.getCommand(id);
		// The command is built with no parameters and executed with no triggering event, so only
		// commands that need neither fit.
		ParameterizedCommand cmd = ParameterizedCommand.generateCommand(command, null);
		try {
			handlerService.executeCommand(cmd, null);
		} catch (Exception e) {
			// Any failure from execution, such as an undefined, disabled or unhandled command, is
			// reported through the ActivityController instead of propagating.
			ActivityController.getInstance().reportError(e);
		}
	}
}
