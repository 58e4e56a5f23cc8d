package unnamed;

import com.fensalix.bfolders.base.InputCallback;
import com.fensalix.bfolders.messages.CMsg;

/**
 * Deletes the items in the trash for good, once the user has confirmed. Enabled while the trash is
 * shown and nothing is edited.
 */
public class EmptyTrashHandler extends ActionHandler {

	public void handleAction(ViewEvent event) {
		controller.openDialog(CMsg.getMessage("emptyTrashHandler.title"), CMsg.getMessage("emptyTrashHandler.message"),
				new InputCallback() {
					public void onConfirm(Object value) {
						new EmptyTrashJob().start();
					}
				}, null);
	}

	@Override
	protected ItemSetup createFilter() {
		return new StateFilter() {
			@Override
			public boolean accepts(NavState state) {
				return state != null && state.getKind() == Handlers.fourthHandler && !state.isEditing();
			}
		};
	}
}
