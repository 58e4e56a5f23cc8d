package com.fensalix.bfolders.eclipse.handlers;

import unnamed.ActionHandler;
import unnamed.ActivityController;
import unnamed.Handlers;
import unnamed.ItemSetup;
import unnamed.MoveItemsDialog;
import unnamed.NavState;
import unnamed.StateFilter;
import unnamed.ViewEvent;

public class MoveItemsHandler extends ActionHandler {

	@Override
	public void handleAction(ViewEvent event) {
		// The state is captured now; the dialog opens later through runLater with that same state.
		final NavState state = controller.getItemManager().getCurrentState();
		controller.runLater(new Runnable() {
			public void run() {
				MoveItemsDialog dlg = new MoveItemsDialog(ActivityController.getInstance().getShell(), state);
				dlg.open();
			};
		});
	}

	@Override
	protected ItemSetup createFilter() {
		// Enabled only for a non-read-only item of Handlers.thirdHandler that has an underlying
		// item and is not being edited.
		return new StateFilter() {
			@Override
			public boolean accepts(NavState state) {
				if (state == null) {
					return false;
				}
				if (!state.getKind().equals(Handlers.thirdHandler)) {
					return false;
				}
				if (state.getItem() == null) {
					return false;
				}
				if (state.isReadOnly() || state.isEditing()) {
					return false;
				}
				return true;
			}
		};
	}
}
