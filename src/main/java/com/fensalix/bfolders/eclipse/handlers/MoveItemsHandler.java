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
		// The item is captured now; the dialog opens later through runLater with that same item.
		final NavState item = controller.getItemManager().getCurrentState();
		controller.runLater(new Runnable() {
			public void run() {
				MoveItemsDialog dlg = new MoveItemsDialog(ActivityController.getInstance().getShell(), item);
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
			public boolean accepts(NavState item) {
				if (item == null) {
					return false;
				}
				if (!item.getKind().equals(Handlers.thirdHandler)) {
					return false;
				}
				if (item.getItem() == null) {
					return false;
				}
				if (item.isReadOnly() || item.isEditing()) {
					return false;
				}
				return true;
			}
		};
	}
}
