package unnamed;

public class TaskView extends ActionHandler {

	public void showDialog(ViewEvent event) {
		// Runs a workspace refresh operation through the executor, with null as its second
		// argument.
		executor.execute(new WorkspaceRefreshOperation(this), null);
	}

	@Override
	protected ItemSetup createViewModel() {
		return new ViewModelDefault(this);
	}

}
