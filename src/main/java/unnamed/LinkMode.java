package unnamed;

/**
 * What HighlightStyler underlines as links: found URLs and phone numbers, the whole text, or
 * nothing.
 */
public enum LinkMode {
	AUTO, ALL, NONE
}
