/*
 * Button listener that asks the user for a new context and, if one is chosen, re-hooks the combo's
 * scope inside a UI_RENDERING transaction and selects that context in the combo. Any failure,
 * including failure to open the transaction, goes to the controller's error reporting.
 */
package unnamed;

import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ComboRefreshListener extends SelectionAdapter {
	private final ComboViewer combo;
	private final ContainerRow page;
	final ActivityView owner;

	ComboRefreshListener(ActivityView owner, ContainerRow page, ComboViewer combo) {
		this.owner = owner;
		this.page = page;
		this.combo = combo;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		UniqueID newContext = com.fensalix.bfolders.eclipse.utils.UiUtils.promptNewContext(page.container.getShell());
		if (newContext != null) {
			// refresh the items
			Transaction holder;
			try {
				holder = ActivityController.getDatabase().beginTransaction(LockingReason.UI_RENDERING);
				// The inner finally ends the transaction even when hooking or selecting throws; if
				// beginTransaction itself fails, this block is never entered and no end call is
				// made.
				try {
					owner.hookScope(combo, holder);
					combo.setSelection(new StructuredSelection(newContext));
				} finally {
					ActivityController.getDatabase().endTransaction();
				}
			} catch (Exception ex) {
				ActivityController.getInstance().reportError(ex);
			}
		}
	}
}
