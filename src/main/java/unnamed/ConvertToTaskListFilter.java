/*
 * Marks its settings read-only, then checks inside a transaction whether the query's node permits
 * converting to a task list.
 */
package unnamed;

import com.fensalix.db.Transaction;

/**
 * Enables the conversion while only convertible folders are selected.
 */
class ConvertToTaskListFilter extends LockableOperation {
	final ConvertToTaskListAction owner;

	ConvertToTaskListFilter(ConvertToTaskListAction owner) {
		this.owner = owner;
	}

	public void configure(ItemSettings settings) {
		settings.readOnly = true;
	}

	@Override
	protected boolean executeInTransaction(ItemQuery query, Transaction tx) {
		// False when the query has no node or its node is being edited.
		return query.node != null && !query.node.isEditing() && ConvertToTaskListOperation.canConvert(query.node, tx);
	}
}
