package unnamed;

/**
 * An action with a checked state, shown on the menu and tool items of its command.
 */
public interface CheckedStateSource {
	void writeChecked(CheckedStateTarget target);
}
