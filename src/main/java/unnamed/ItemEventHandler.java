package unnamed;

/**
 * An event about items that came from outside the main window: the item it is about and the item
 * to show after it.
 */
public class ItemEventHandler {
	Object primaryItem;
	Object secondaryItem;
}
