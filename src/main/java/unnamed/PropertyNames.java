package unnamed;

/**
 * Names of item properties, as the views look at them.
 */
public class PropertyNames {

	/**
	 * True for the properties that decide where an item stands among its sorted siblings: a change
	 * of one re-sorts the tree instead of only redrawing the item.
	 */
	public static boolean isStructural(String propertyName) {
		return "jlas:title".equals(propertyName);
	}
}
