/*
 * Seeds a DateSelector with the field's calendar from the view store's item, and apply writes the
 * selector's calendar back through the property.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.utils.DateSelector;
import com.fensalix.db.Transaction;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits a DATE field with a DateSelector; DateChangeListener writes each change to the item.
 */
class DateFieldEditor extends AbstractFieldEditor {

	final ActivityView view;
	final DateSelector selector;

	DateFieldEditor(ActivityView view, PropertyField property, Composite parent, Transaction tx) {
		super(property);
		this.view = view;
		selector = new DateSelector(parent, SWT.NONE, true);
		// A value that is not a Calendar makes this cast throw ClassCastException.
		selector.setCalendar((Calendar) property.getValue(tx, view.getStore().getItem()));
		selector.addChangeListener(new DateChangeListener(this));
	}

	@Override
	protected void apply(Transaction tx) {
		// The target item is looked up each time apply runs, not kept from construction.
		property.setValue(selector.getCalendar(), tx, owner.store.getItem());
	}
}
