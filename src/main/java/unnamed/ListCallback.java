/*
 * Binds an importer, a target object and a transaction so each parsed list reaching process goes
 * to the importer's addItems for that target; process always returns true.
 */
package unnamed;

import com.fensalix.db.Transaction;

import java.util.ArrayList;

class ListCallback implements ParseHandler {
	
	private final Object target;
	private final Transaction transaction;

	ListCallback( AbstractImporter owner, Object object, Transaction transaction ) {
		super();
		this.owner = owner;
		this.target = object;
		this.transaction = transaction;
	}

	public boolean process( ArrayList list ) {
		owner.addItems( target, list, transaction );
		return true;
	}

	final AbstractImporter owner;
}
