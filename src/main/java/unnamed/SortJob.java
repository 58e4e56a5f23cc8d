/*
 * Toggles the flag: a sorted folder gets 0 and an unsorted one gets 1, so two runs restore the
 * original setting.
 */
package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Switches the sorting of the current folder (jla:sb) and shows the folder again.
 */
class SortJob extends ProgressTask {

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		Navigator navigator = app.getItemManager();
		NavState state = navigator.getCurrentState();
		// These are the same conditions SortFilter checks before enabling sorting.
		if (state == null || state.getKind().isHidden() || state.isEditing()) {
			return;
		}
		long sorted = ObjectSupport.isSorted(state, tx) ? 0 : 1;
		tx.setPropertyValues(state.getFolder(), "jla:sb", new Object[] { Long.valueOf(sorted) }, Transaction.LONG);
		navigator.refresh(state, tx, monitor);
	}
}
