package unnamed;

/**
 * Copies the current item, with the other selected items, to the clipboard when the controller
 * runs it.
 */
public class PasteEvent implements ItemActionListener {
	private final Object item;
	private final ActivityController controller;

	public PasteEvent(Object item, ActivityController controller) {
		this.item = item;
		this.controller = controller;
	}

	public void handleAction(ViewEvent event) {
		controller.executeTask(new ItemSnapshotJob(controller), null, null);
	}

	/**
	 * Enabled while its item is still the current one.
	 */
	public boolean isEnabled() {
		NavState state = controller.getItemManager().getCurrentState();
		return state != null && state.getItem() == item;
	}

	public void refresh() {
	}

	public void addListener(StateListener listener) {
	}

	public void removeListener(StateListener listener) {
	}

	public void onComplete() {
	}
}
