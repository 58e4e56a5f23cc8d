package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.Calendar;

/**
 * A form field bound to a value of the item: its label (text), kind, style and value.
 */
public abstract class PropertyField extends FormField {

	/**
	 * The field's label for the item.
	 */
	public abstract String getText(Transaction tx, Object item);

	/**
	 * Sets the field's label; only fields whose label belongs to the item support this.
	 */
	public void setText(String text, Transaction tx, Object item) {
		throw new UnsupportedOperationException();
	}

	public abstract ValueType getFieldType(Transaction tx, Object item);

	public abstract TextStyle getStyle(Transaction tx, Object item);

	public abstract EditMode getEditMode();

	/**
	 * The stored value: a String, a Calendar (DATE) or a UniqueID (CONTEXT, CARD_TEMPLATE); null
	 * when not set.
	 */
	public abstract Object getValue(Transaction tx, Object item);

	/**
	 * Stores the value; null or "" removes it.
	 */
	public abstract void setValue(Object value, Transaction tx, Object item);

	public boolean hasValue(Transaction tx, Object item) {
		Object value = getValue(tx, item);
		return value != null && value.toString().length() > 0;
	}

	/**
	 * The value as shown: dates in the settings' format, references as the referenced item's
	 * name, anything else as its text.
	 */
	public String getFormattedText(Transaction tx, Object item, LabelSettings settings) {
		Object value = getValue(tx, item);
		if (value == null) {
			return "";
		}
		if (value instanceof Calendar) {
			return settings.formatDate((Calendar) value);
		}
		if (value instanceof UniqueID) {
			return FolderOps.getDisplayName((UniqueID) value, tx, settings);
		}
		return value.toString();
	}
}
