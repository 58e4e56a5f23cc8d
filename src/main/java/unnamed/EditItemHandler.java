/*
 * Starts editing the navigator's current state, enabled only while the filter below accepts that
 * state.
 */
package unnamed;

/**
 * Starts editing the selected item in the details pane.
 */
public class EditItemHandler extends ActionHandler {

	public void handleAction(ViewEvent event) {
		Navigator navigator = controller.getItemManager();
		navigator.beginEdit(navigator.getCurrentState());
	}

	@Override
	protected ItemSetup createFilter() {
		return new StateFilter() {
			@Override
			public boolean accepts(NavState state) {
				// Needs a state that is not already editing, not read-only, and holds a selected
				// item that is not Nameable.
				return state != null && !state.isEditing() && !state.isReadOnly() && state.getItem() != null
						&& !(state.getItem() instanceof Nameable);
			}
		};
	}
}
