package unnamed;

import com.fensalix.bfolders.base.FocusTarget;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Goes to the item with the given id where it is stored: opens it as a folder or selects it in
 * its folder.
 */
class GoTxJob extends TransactionJob {
	final DefaultActionJob owner;
	private final String itemId;
	private final FocusTarget target;

	GoTxJob(DefaultActionJob owner, String itemId, FocusTarget target) {
		super(true);
		this.owner = owner;
		this.itemId = itemId;
		this.target = target;
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		Object item = FolderOps.findItem(owner.app.lookupUniqueId(itemId), tx);
		NodeKind kind = item == null ? null : Handlers.findHandlerForAncestors(item, tx);
		if (kind == null) {
			return;
		}
		if (target == FocusTarget.FOLDER) {
			owner.app.getItemManager().selectNode(tx, monitor, kind, item, null);
		} else {
			owner.app.getItemManager().selectNode(tx, monitor, kind, kind.getParent(item, tx), item);
		}
	}
}
