/*
 * Handles a create-item action once the controller reports it is ready. For the folder type it
 * opens a form dialog and hands the result to a NewFolderCallback. Any other type runs a
 * CreateItemOperation right away, and the controller's error reporting receives any
 * InvocationTargetException or InterruptedException from it. Subclasses supply only the type id.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

import java.lang.reflect.InvocationTargetException;

public abstract class AbstractCreateItemHandler
		extends ActionHandler {

	public AbstractCreateItemHandler() {
	}

	@Override
	protected ItemSetup createFilter() {
		return new MatchFilter(this);
	}

	public void handleAction(final ViewEvent ve) {
		if (!controller.isReady()) {
			return;
		}

		if (FolderItemType.TYPE_ID
				.equals(getItemTypeId())) {
			createNewFolder();
		} else {
			CreateItemOperation operation = new CreateItemOperation(
					getItemTypeId(), controller);
			try {
				operation.run(null);
			} catch (InvocationTargetException e) {
				controller.reportError(e);
			} catch (InterruptedException e) {
				controller.reportError(e);
			}
		}
	}

	public abstract String getItemTypeId();

	private void createNewFolder() {
		controller
				.showFormDialog(
						"",
						CMsg
								.getMessage("abstractCreateNewItemHandler.newFolder"),
						CMsg
								.getMessage("abstractCreateNewItemHandler.folderTitle"),
						new NewFolderCallback(
								this), null);
	}
}
