package unnamed;

public class TaskView extends ActionHandler {

	public void handleAction(ViewEvent event) {
		// Reloads the current location in a transaction of its own.
		controller.executeTask(new WorkspaceRefreshOperation(this), null, null);
	}

	@Override
	protected ItemSetup createFilter() {
		return new EligibilityFilter(this);
	}

}
