/*
 * Cancels editing of the current item and does nothing unless the navigation state is editing.
 * With unsaved changes it opens a dialog whose answer goes to SaveChangesCallback. Otherwise it
 * queues a CleanupAction through the controller to run later.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

public class CancelEditingHandler extends ViewAction {
	public void handleAction(final ViewEvent ve) {
		NavState navState = controller.getItemManager()
				.getCurrentState();
		if (navState != null && navState.isEditing()) {
			if (navState.isDirty()) {
				BaseController context = BaseController
						.getInstance();
				context.openDialog(CMsg
						.getMessage("cancelEditingHandler.saveMessageDialog.title"),
						CMsg.getMessage("cancelEditingHandler.saveMessageDialog.message"),
						new SaveChangesCallback(this),
						CleanupAction.class
								.getName());
			} else
				BaseController.getInstance()
						.runLater(
								new CleanupAction());
		}
	}
}
