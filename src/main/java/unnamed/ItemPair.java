package unnamed;

/**
 * Mutable public pair: a field first and the page it is edited on second. The constructor does not
 * check either for null.
 */
public class ItemPair {

	public PropertyField first;
	public FieldEditorGroup second;

	public ItemPair(PropertyField item,
			FieldEditorGroup type) {
		this.first = item;
		this.second = type;
	}

}
