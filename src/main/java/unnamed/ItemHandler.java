package unnamed;

/**
 * Callback that handles individual items.
 */
public interface ItemHandler {
	/**
	 * No return value, so a handler cannot end the iteration early.
	 */
	public void handle( ItemRecord record );
}
