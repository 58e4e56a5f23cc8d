/*
 * Mutable holder pairing a property field with a field editor group.
 */
package unnamed;

public class ItemPair {

	public PropertyField first;
	public FieldEditorGroup second;

	public ItemPair(PropertyField item,
			FieldEditorGroup type) {
		this.first = item;
		this.second = type;
	}

}
