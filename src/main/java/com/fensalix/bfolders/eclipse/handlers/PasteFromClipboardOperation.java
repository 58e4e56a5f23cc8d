package com.fensalix.bfolders.eclipse.handlers;

import com.fensalix.bfolders.base.UserException;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import unnamed.ChildDropRule;
import unnamed.ItemXmlConverter;
import unnamed.NavState;
import unnamed.TransactionOperation;

public class PasteFromClipboardOperation extends TransactionOperation {

	String clipboardText;

	public PasteFromClipboardOperation(String name, String clipboardText) {
		super(name);
		this.clipboardText = clipboardText;
	}

	/**
	 * Without items on the clipboard there is nothing to paste.
	 */
	@Override
	public boolean canExecute() {
		return clipboardText != null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		NavState state = navigation.getCurrentState();
		Object container = state.getFolder();
		Object insertBefore = state.getItem();
		// The selection is cleared before inserting and set to the new items afterwards.
		NavState restoreItem = navigation.clearSelection(state);

		// parse clipboard
		List newItems = null;
		try {
			newItems = ItemXmlConverter.fromXml(clipboardText, container, tx);
			// Nothing is pasted when the container does not take one of the items.
			if (!ChildDropRule.canMoveInto(newItems.toArray(), container, tx)) {
				throw new UserException(CMsg.getMessage("moveItemsOperation.wrongType"));
			}
			// modify the model

			for (int i = 0; i < newItems.size(); i++) {
				// With an insertion point, each item goes before it, so clipboard order is kept;
				// otherwise items are appended to the container.
				if (insertBefore != null) {
					tx.insertItem(container, newItems.get(i), insertBefore, false);
				} else {
					tx.appendItem(container, newItems.get(i));					
				}
			}

			// record the new items for undo
			getRecorder().recordCreated(newItems, tx);
		} catch (ParserConfigurationException e) {
			controller.reportError(e);
		} catch (SAXException e) {
			controller.reportError(e);
		} catch (IOException e) {
			controller.reportError(e);
		}
		// The new items are selected only when the clipboard text was parsed; a parse failure
		// inserts nothing.
		if (newItems != null && !newItems.isEmpty()) {
			navigation.setSelectedItems(restoreItem, newItems.toArray(new Object[newItems.size()]));
		}
	}
}
