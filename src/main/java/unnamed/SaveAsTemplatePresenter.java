/*
 * Every term must hold: a missing transaction, node or item, a Nameable item, or more than one
 * selected item disables the command.
 */
package unnamed;

import com.fensalix.db.Transaction;

/**
 * Enables saving as template while one card is selected and not edited.
 */
class SaveAsTemplatePresenter extends LockableOperation {
	final SaveAsTemplateHandler owner;

	SaveAsTemplatePresenter(SaveAsTemplateHandler owner) {
		this.owner = owner;
	}

	public void configure(ItemSettings settings) {
		settings.readOnly = true;
	}

	@Override
	protected boolean executeInTransaction(ItemQuery query, Transaction tx) {
		return tx != null && query.node != null && !query.node.isEditing() && query.item != null
				&& !(query.item instanceof Nameable) && query.node.getSelection().length == 1
				&& CardType.CARD_TYPE_NAME.equals(tx.getPrimaryType(query.item));
	}
}
