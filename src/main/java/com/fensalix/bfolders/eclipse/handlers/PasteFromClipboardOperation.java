package com.fensalix.bfolders.eclipse.handlers;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import unnamed.ItemXmlConverter;
import unnamed.NavState;
import unnamed.TransactionOperation;

public class PasteFromClipboardOperation extends TransactionOperation {

	String clipboardText;

	public PasteFromClipboardOperation(String name, String clipboardText) {
		super(name);
		this.clipboardText = clipboardText;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		NavState item = selection.getCurrent();
		Object container = item.getContainer();
		Object insertBefore = item.getInsertBefore();
		// The selection is saved before inserting so it can be restored around the new items.
		NavState restoreItem = selection.save(item);

		// parse clipboard
		List newItems = null;
		try {
			newItems = ItemXmlConverter.fromXml(clipboardText, container, tx);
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

			// update ui
			getItemListener().notifyItems(newItems, tx);
		} catch (ParserConfigurationException e) {
			controller.reportError(e);
		} catch (SAXException e) {
			controller.reportError(e);
		} catch (IOException e) {
			controller.reportError(e);
		}
		// The selection is restored only when the clipboard text was parsed; a parse failure
		// inserts nothing and leaves it as is.
		if (newItems != null) {
			selection.restore(restoreItem, newItems.toArray(new Object[newItems.size()]));
		}
	}
}
