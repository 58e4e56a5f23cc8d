package unnamed;

import com.fensalix.db.UniqueID;

/**
 * Key of a cached item name: the item's UniqueID, ordered by its text.
 */
public class ItemKey implements Comparable {
	final UniqueID id;

	public ItemKey(UniqueID id) {
		this.id = id;
	}

	public int compareTo(Object o) {
		return id.toString().compareTo(((ItemKey) o).id.toString());
	}
}
