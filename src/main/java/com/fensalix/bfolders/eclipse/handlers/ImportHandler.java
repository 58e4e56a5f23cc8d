package com.fensalix.bfolders.eclipse.handlers;

import unnamed.ActionHandler;
import unnamed.ImportService;
import unnamed.ItemSetup;
import unnamed.NavState;
import unnamed.StateFilter;
import unnamed.ViewEvent;

/**
 * File > Import: imports a file into a new folder of the open database.
 */
public class ImportHandler extends ActionHandler {

	@Override
	public void handleAction(ViewEvent event) {
		new ImportService().start();
	}

	@Override
	protected ItemSetup createFilter() {
		// Enabled while a database is open, whatever is shown.
		return new StateFilter() {
			@Override
			public boolean accepts(NavState state) {
				return state != null;
			}
		};
	}
}
