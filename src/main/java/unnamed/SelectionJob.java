/*
 * Progress task that selects one tree element in the owning dialog's selection holder, using
 * Handlers.thirdHandler as the node kind and the caller's transaction.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

class SelectionJob extends ProgressTask {
	final TreeSelectionListener owner;
	private final Object first;

	SelectionJob(TreeSelectionListener treeSelectionListener, Object first) {
		this.owner = treeSelectionListener;
		this.first = first;
	}

	@Override
	protected void execute(Transaction t, IProgressMonitor monitor) {
		owner.owner.selectionHolder.selectNode( t, monitor, Handlers.thirdHandler, first, null );
	}
}
