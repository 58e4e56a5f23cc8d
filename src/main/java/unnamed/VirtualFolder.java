package unnamed;

import com.fensalix.db.Transaction;

/**
 * A computed folder at the root of a hidden node kind (search results, agenda). Its children are
 * worked out in refresh, inside a transaction, and kept until the next refresh or clearChildren.
 */
public abstract class VirtualFolder extends Nameable {

	public abstract void refresh(Transaction tx);

	public abstract void clearChildren();
}
