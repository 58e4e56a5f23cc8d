package unnamed;

import com.fensalix.bfolders.base.InputCallback;

/**
 * Converts the folders of the state once the user has confirmed.
 */
class ConvertToTaskListRunnable implements InputCallback {
	final ConvertToTaskListAction owner;
	private final NavState state;

	ConvertToTaskListRunnable(ConvertToTaskListAction owner, NavState state) {
		this.owner = owner;
		this.state = state;
	}

	public void onConfirm(Object value) {
		owner.controller.executeOperation(new ConvertToTaskListOperation(state), null);
	}
}
