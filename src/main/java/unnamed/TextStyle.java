package unnamed;

/**
 * Font style of a field's value.
 */
public enum TextStyle {
	NORMAL, EMPHASIZED, STRONG
}
