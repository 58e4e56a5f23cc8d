/*
 * Reads a field's value from one named item property with the date, identifier or text accessor
 * chosen by the field's kind, and writes it with the setter chosen by the value's class.
 */
package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.Calendar;

/**
 * A field stored in one property of the item, typed by the field's kind.
 */
public abstract class BasicPropertyDescriptor extends PropertyField {

	/** Name of the item property holding the value. */
	protected final String property;

	protected BasicPropertyDescriptor(String property) {
		this.property = property;
	}

	public abstract String getLabel();

	@Override
	public Object getValue(Transaction tx, Object item) {
		switch (getFieldType(tx, item)) {
		case DATE:
			return tx.getPropertyAsDate(item, property);
		case CONTEXT:
		case CARD_TEMPLATE:
			return tx.getPropertyAsUniqueID(item, property);
		default:
			return tx.getPropertyAsText(item, property);
		}
	}

	@Override
	public void setValue(Object value, Transaction tx, Object item) {
		// Writing goes by the value's class, not the field's kind, so a Calendar is stored as a
		// one-element date value.
		if (value instanceof Calendar) {
			tx.setPropertyValues(item, property, new Object[] { value }, Transaction.DATE);
		} else if (value instanceof UniqueID) {
			tx.setPropertyAsUniqueID(item, property, (UniqueID) value);
		} else {
			// An empty text is written as null, the same as a null value.
			tx.setPropertyAsString(item, property, value == null || value.toString().length() == 0 ? null
					: value.toString());
		}
	}
}
