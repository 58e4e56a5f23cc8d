package unnamed;

import com.fensalix.bfolders.base.LabelSettings;

/**
 * What AbstractFieldModel.loadFieldState found out about one field of the shown item.
 */
class FieldRow {
	PropertyField property;
	LabelSettings labelSettings;
	ValueType kind;
	TextStyle format;
	/** The field's label. */
	String text;
	/** Whether the label is shown. */
	boolean valueShown;
	/** Whether the item is a card template. */
	boolean template;
	/** Whether the field's kind and style belong to the item (custom fields). */
	boolean kindEditable;
	/** Whether the value is hidden behind bullets. */
	boolean masked;
}
