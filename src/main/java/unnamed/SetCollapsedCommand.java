/*
 * Writes the flag in a background transaction and returns at once; Nameable items are skipped.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Stores whether a folder of the tree is shown collapsed (jla:cl is 1) or expanded.
 */
public class SetCollapsedCommand {
	private final Object item;
	private final boolean collapsed;
	private final ActivityController controller;

	public SetCollapsedCommand(Object item, boolean collapsed, ActivityController controller) {
		this.item = item;
		this.collapsed = collapsed;
		this.controller = controller;
	}

	public void execute() {
		if (item instanceof Nameable) {
			return;
		}
		controller.executeInBackground(new TransactionTask() {
			public void run(Transaction tx, IProgressMonitor monitor) {
				// Expanding removes the property instead of storing 0, so only collapsed folders
				// carry jla:cl.
				tx.setPropertyValues(item, "jla:cl", collapsed ? new Object[] { Long.valueOf(1) } : null,
						Transaction.LONG);
			}
		}, null);
	}
}
