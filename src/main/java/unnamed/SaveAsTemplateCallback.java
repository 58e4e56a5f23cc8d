/*
 * Reads the entered title and the navigator's current item, then runs one named transaction that
 * adds a template to the library, copies each property and mixin of the card onto it, sets its
 * title, and records the creation.
 */
package unnamed;

import com.fensalix.bfolders.base.InputCallback;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.Collections;

/**
 * Adds a card template with the entered title to the template library, with the fields, icon and
 * note of the selected card. A blank title adds nothing.
 */
class SaveAsTemplateCallback implements InputCallback {
	final SaveAsTemplateHandler owner;

	SaveAsTemplateCallback(SaveAsTemplateHandler owner) {
		this.owner = owner;
	}

	public void onConfirm(Object value) {
		final String title = ((String) value).trim();
		final Object card = owner.controller.getItemManager().getCurrentState().getItem();
		// With no current item there is nothing to copy, so no operation is queued.
		if (title.length() == 0 || card == null) {
			return;
		}
		owner.controller.executeOperation(new TransactionOperation(
				CMsg.getMessage("saveAsTemplateHandler.newCardTemplate")) {
			@Override
			protected void execute(Transaction tx, IProgressMonitor monitor) {
				Object template = tx.addItem(FolderOps.getLibrary(tx), "jla:CardTemplate");
				for (String name : tx.getPropertyNames(card)) {
					Object[] values = tx.getPropertyValues(card, name);
					// An empty value array gets STRING as its type; otherwise the first value's
					// type is used for the whole array.
					tx.setPropertyValues(template, name, values, values.length == 0 ? Transaction.STRING
							: ChangeRecorder.ItemState.typeOf(values[0]));
				}
				for (String mixin : tx.getMixins(card)) {
					tx.addMixin(template, mixin);
				}
				// Set after the copy, so the entered title replaces the card's own title.
				tx.setPropertyAsString(template, "jlas:title", title);
				getRecorder().recordCreated(Collections.singletonList(template), tx);
			}
		}, null);
	}
}
