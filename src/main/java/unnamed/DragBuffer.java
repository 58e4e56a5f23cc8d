package unnamed;

/**
 * The items being dragged, set when a drag starts in the folder tree or the item list and read by
 * the drop rules and the move commands.
 */
public class DragBuffer {
	private Object[] items;

	public synchronized void setItems(Object[] items) {
		this.items = items;
	}

	/**
	 * Null when nothing is dragged.
	 */
	public synchronized Object[] getItems() {
		return items;
	}
}
