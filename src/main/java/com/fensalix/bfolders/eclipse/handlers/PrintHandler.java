package com.fensalix.bfolders.eclipse.handlers;

import unnamed.ActionHandler;
import unnamed.ItemSetup;
import unnamed.NavState;
import unnamed.PrintDialog;
import unnamed.StateFilter;
import unnamed.ViewEvent;

import javax.swing.SwingUtilities;

public class PrintHandler extends ActionHandler {

	@Override
	public void handleAction(ViewEvent event) {
		// Shown on Swing's thread, after the text it is filled with: shown from this thread it can
		// deadlock with that update.
		final PrintDialog d = new PrintDialog(controller);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				d.setVisible(true);
			}
		});
	}

	@Override
	protected ItemSetup createFilter() {
		// Printing is enabled for any current item that is not read-only.
		return new StateFilter() {
			@Override
			public boolean accepts(NavState state) {
				if (state == null) {
					return false;
				}
				if (state.isReadOnly()) {
					return false;
				}
				return true;
			}
		};
	}
}
