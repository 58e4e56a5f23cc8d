/*
 * Builds its four property names once from the id, and reads or writes them through the
 * transaction; besides the value, the label, kind and style are edited through setText, setKind
 * and setFormat. Each setter stores null in place of empty text or the default constant, and the
 * kind and style getters turn empty text back into that default.
 */
package unnamed;

import com.fensalix.db.Transaction;

/**
 * A custom field whose label, kind and style are chosen per item, like its value. Custom field n
 * keeps them in the properties jlas:customLabel<n>, jla:customType<n>, jla:customStyle<n> and
 * jlas:custom<n>.
 */
public class SpacerField extends PropertyField {

	private final String labelProperty;
	private final String typeProperty;
	private final String styleProperty;
	private final String valueProperty;

	/**
	 * For id "3", the value lives in jlas:custom3 and the label in jlas:customLabel3.
	 */
	public SpacerField(String id) {
		labelProperty = "jlas:customLabel" + id;
		typeProperty = "jla:customType" + id;
		styleProperty = "jla:customStyle" + id;
		valueProperty = "jlas:custom" + id;
	}

	@Override
	public String getText(Transaction tx, Object item) {
		return tx.getPropertyAsText(item, labelProperty);
	}

	@Override
	public void setText(String text, Transaction tx, Object item) {
		tx.setPropertyAsString(item, labelProperty, text.length() == 0 ? null : text);
	}

	/**
	 * AUTO unless another kind was chosen.
	 */
	@Override
	public ValueType getFieldType(Transaction tx, Object item) {
		String type = tx.getPropertyAsText(item, typeProperty);
		// The kind is stored as the enum constant's name; valueOf throws IllegalArgumentException
		// for text that names no constant.
		return type.length() == 0 ? ValueType.AUTO : ValueType.valueOf(type);
	}

	public void setKind(ValueType type, Transaction tx, Object item) {
		tx.setPropertyAsString(item, typeProperty, type == ValueType.AUTO ? null : type.name());
	}

	@Override
	public TextStyle getStyle(Transaction tx, Object item) {
		String style = tx.getPropertyAsText(item, styleProperty);
		return style.length() == 0 ? TextStyle.NORMAL : TextStyle.valueOf(style);
	}

	public void setFormat(TextStyle style, Transaction tx, Object item) {
		tx.setPropertyAsString(item, styleProperty, style == TextStyle.NORMAL ? null : style.name());
	}

	@Override
	public EditMode getEditMode() {
		return EditMode.ALWAYS;
	}

	@Override
	public Object getValue(Transaction tx, Object item) {
		return tx.getPropertyAsText(item, valueProperty);
	}

	@Override
	public void setValue(Object value, Transaction tx, Object item) {
		// A null value and an empty string both clear the property; any other value is stored as
		// its toString text.
		String text = value == null ? "" : value.toString();
		tx.setPropertyAsString(item, valueProperty, text.length() == 0 ? null : text);
	}
}
