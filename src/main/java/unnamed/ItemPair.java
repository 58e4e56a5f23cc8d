package unnamed;

/**
 * Mutable public pair: an item handle first and its type handle second. The constructor does not
 * check either for null.
 */
public class ItemPair {

	public ItemHandle first;
	public ItemTypeHandle second;

	public ItemPair(ItemHandle item,
			ItemTypeHandle type) {
		this.first = item;
		this.second = type;
	}

}
