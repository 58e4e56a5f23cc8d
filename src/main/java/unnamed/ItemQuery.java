package unnamed;

/**
 * What an ItemSetup is asked to match: a navigator state and one item, usually the state's
 * selected item.
 */
public class ItemQuery {
	public final NavState node;
	public final Object item;

	public ItemQuery(NavState node, Object item) {
		this.node = node;
		this.item = item;
	}

	public ItemQuery(NavState node) {
		this(node, node == null ? null : node.getItem());
	}
}
