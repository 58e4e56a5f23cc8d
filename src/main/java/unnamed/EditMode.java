package unnamed;

/**
 * When a field's label is shown: always, or only while the item is edited.
 */
public enum EditMode {
	ALWAYS, EDIT_MODE_ONLY
}
