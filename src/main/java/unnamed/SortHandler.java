package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

/**
 * Checks the sort command while the current folder is sorted.
 */
class SortHandler extends LockableOperation {

	public void configure(ItemSettings settings) {
		settings.readOnly = true;
		settings.properties = new String[] { "jla:sb" };
	}

	@Override
	protected boolean executeInTransaction(ItemQuery query, Transaction tx) {
		return tx != null && query.node != null && ObjectSupport.isSorted(query.node, tx);
	}
}
