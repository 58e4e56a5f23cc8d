/*
 * Writes the text of a Text or Combo to the item of the owner's store, as the field's value or,
 * when label is set, as its label. modifyText does this on each edit in a write transaction of its
 * own.
 */
package unnamed;

import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a field's value, or a custom field's label, in a Text or Combo. Each change is written to
 * the item at once, in the edit transaction.
 */
class TextPropertyEditor extends AbstractFieldEditor implements ModifyListener {

	private final Control control;
	private final boolean label;

	TextPropertyEditor(PropertyField property, Control control, boolean label) {
		super(property);
		this.control = control;
		this.label = label;
	}

	private String getControlText() {
		// A control that is neither a Combo nor a Text throws ClassCastException here.
		return control instanceof Combo ? ((Combo) control).getText() : ((Text) control).getText();
	}

	@Override
	protected void apply(Transaction tx) {
		if (label) {
			property.setText(getControlText(), tx, owner.store.getItem());
		} else {
			property.setValue(getControlText(), tx, owner.store.getItem());
		}
	}

	public void modifyText(ModifyEvent e) {
		try {
			Transaction tx = ActivityController.getDatabase().beginTransaction(LockingReason.UI_EDIT_ITEM);
			try {
				if (label) {
					setText(getControlText(), tx);
				} else {
					setValueText(getControlText(), tx);
				}
			} finally {
				// endTransaction runs in finally, so the lock is released even when the write
				// fails. The failure is then reported rather than thrown into the SWT event loop.
				ActivityController.getDatabase().endTransaction();
			}
		} catch (RuntimeException ex) {
			ActivityController.getInstance().reportError(ex);
		}
	}
}
