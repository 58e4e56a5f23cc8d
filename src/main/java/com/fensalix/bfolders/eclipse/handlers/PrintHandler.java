package com.fensalix.bfolders.eclipse.handlers;

import unnamed.ActionHandler;
import unnamed.ItemSetup;
import unnamed.NavState;
import unnamed.PrintDialog;
import unnamed.StateFilter;
import unnamed.ViewEvent;

public class PrintHandler extends ActionHandler {

	@Override
	public void handleAction(ViewEvent event) {
		// The dialog is shown directly, not deferred through runLater.
		PrintDialog d = new PrintDialog(controller);
		d.setVisible(true);
	}

	@Override
	protected ItemSetup createFilter() {
		// Printing is enabled for any current item that is not read-only.
		return new StateFilter() {
			@Override
			public boolean accepts(NavState item) {
				if (item == null) {
					return false;
				}
				if (item.isReadOnly()) {
					return false;
				}
				return true;
			}
		};
	}
}
