package unnamed;

/**
 * Edits the folder shown in the list: selects it in its parent and starts editing it.
 */
public class EditCurrentFolderAction extends ActionHandler {

	public void handleAction(ViewEvent event) {
		controller.executeTask(new EditCurrentFolderTask(this), null, null);
	}

	@Override
	protected ItemSetup createFilter() {
		return new EligibilityFilter(this);
	}
}
