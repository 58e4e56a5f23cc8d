/*
 * Writes the text of an item by walking the form of its primary type: an included form's fields
 * come first, a NoteField's referenced form is expanded where it stands, and each PropertyField
 * with a value adds one line. A Nameable item gets no form lookup and yields the empty string.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

/**
 * Writes an item's fields as text, one "label: value" line per field that has a value, in the
 * order of its form.
 */
public class ItemTextFormatter {

	public String format(NavState state, Object item, LabelSettings settings, Transaction tx) {
		StringBuffer text = new StringBuffer();
		if (!(item instanceof Nameable)) {
			append(ResourceLocator.locate(tx.getPrimaryType(item)).getFormDescriptor(FormContext.DESKTOP), item,
					settings, tx, text);
		}
		return text.toString();
	}

	private void append(ItemForm form, Object item, LabelSettings settings, Transaction tx, StringBuffer text) {
		if (form.include != null) {
			append(ResourceLocator.locate(form.include).getFormDescriptor(FormContext.DESKTOP), item, settings, tx,
					text);
		}
		for (FormField field : form.fields) {
			if (field instanceof NoteField) {
				append(ResourceLocator.locate(((NoteField) field).reference).getFormDescriptor(FormContext.DESKTOP),
						item, settings, tx, text);
			} else if (field instanceof PropertyField) {
				PropertyField property = (PropertyField) field;
				ValueType kind = property.getFieldType(tx, item);
				// Fields without a value add nothing, and neither do icon or card-template kinds
				// even when set.
				if (property.hasValue(tx, item) && kind != ValueType.ICON && kind != ValueType.CARD_TEMPLATE) {
					String label = property.getText(tx, item);
					// An empty label drops the "label: " prefix, so that line holds the formatted
					// value alone, followed by SEPARATOR.
					if (label.length() > 0) {
						text.append(label).append(": ");
					}
					text.append(property.getFormattedText(tx, item, settings)).append(ObjectSupport.SEPARATOR);
				}
			}
		}
	}
}
