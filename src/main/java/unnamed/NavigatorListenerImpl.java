package unnamed;

/**
 * Saves the location whenever the user moves, so the next start opens where they left, and
 * brings the commands' enabled state up to date.
 */
public class NavigatorListenerImpl implements NavListener {
	private final Navigator navigator;

	public NavigatorListenerImpl(Navigator navigator) {
		this.navigator = navigator;
	}

	public void navigationChanged(StateChange change) {
		ActivityController app = ActivityController.getInstance();
		app.refresh();
		NavState state = change.getState();
		// Edits are saved when they are committed; only a settled location is stored here.
		if (state != null && state == navigator.getCurrentState() && !state.isEditing()
				&& (change.isLocationChanged() || change.isSelectionChanged())) {
			app.autosave();
		}
	}
}
