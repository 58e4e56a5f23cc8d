package unnamed;

/**
 * Told when the state an action shows on the menu and tool items of its command changes.
 */
public interface StateListener {
	void checkedChanged(ItemActionListener source, String commandId);
}
