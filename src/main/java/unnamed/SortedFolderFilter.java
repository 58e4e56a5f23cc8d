package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

class SortedFolderFilter extends LockableOperation {

	public void configure( ItemSettings settings ) {
		settings.enabled = true;
		// Evaluated again when the sort flag "jla:sb" changes.
		settings.properties = new String[] { "jla:sb" };
		
	}
	
	@Override
	public boolean executeInTransaction( ItemQuery query, Transaction txn ) {
		// Matching depends only on whether the query's folder is sorted.
		return txn != null && query.node != null && ObjectSupport.isSorted( query.node, txn );
	}
}
