package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

class ContactSearchFilter extends LockableOperation {

	public void configure( ItemSettings settings ) {
		settings.enabled = true;
		// Restricts the query to the single item type "jla:sb".
		settings.types = new String[] { "jla:sb" };
		
	}
	
	@Override
	public boolean executeInTransaction( ItemQuery query, Transaction txn ) {
		// Matching depends only on ObjectSupport.accepts for the query's item.
		return ObjectSupport.accepts( query.item, txn );
	}
}
