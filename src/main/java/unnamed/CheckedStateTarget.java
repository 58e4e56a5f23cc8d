package unnamed;

/**
 * A menu or tool item that shows a checked state.
 */
public interface CheckedStateTarget {
	void setChecked(boolean checked);
}
