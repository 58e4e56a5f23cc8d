package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import unnamed.ActivityController;

/**
 * Locks the database now; the unlock dialog asks for the password again.
 */
public class LockDatabaseHandler extends AbstractHandler {
	public Object execute(ExecutionEvent event) {
		ActivityController.getInstance().lockDatabaseWithDialog();
		return null;
	}

	@Override
	public boolean isEnabled() {
		return ActivityController.getDatabase().isLoggedInLocally();
	}
}
