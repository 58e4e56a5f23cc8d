package unnamed;

import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import java.util.Calendar;

/**
 * Used to set the date field of the owner's current item.
 */
class DateChangeListener implements com.fensalix.bfolders.eclipse.utils.DateSelectionListener {
    DateChangeListener(DateFieldEditor owner) {
        this.owner = owner;
    }

    @Override
    public void dateChanged(Calendar newDate) {
        try {
            Transaction transaction = ActivityController.getDatabase().beginTransaction(
                    LockingReason.UI_RENDERING);
            // endTransaction runs in finally so the transaction closes even if setting the date
            // fails.
            try {
                Object suggestion = owner.view.getStore().getItem();
                owner.property.setValue(newDate, transaction, suggestion);
                // The picked date stands in the field; the form is not shown again while its
                // popup may be open.
                owner.view.getStore().markChanged();
            } finally {
                ActivityController.getDatabase().endTransaction();
            }
        } catch (Exception e) {
            // Any failure, including one while beginning the transaction, goes to the controller's
            // error handler.
            ActivityController.getInstance().reportError(e);
        }
    }

    final DateFieldEditor owner;
}
