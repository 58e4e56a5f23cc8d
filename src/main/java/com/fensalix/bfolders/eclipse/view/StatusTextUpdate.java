/*
 * Computes the item-count text inside a transaction: it counts the children of the selected folder
 * for the selection's kind and picks a message prefix by which handler that kind equals.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;

import unnamed.Handlers;
import unnamed.Messages;
import unnamed.NavState;
import unnamed.NodeKind;
import unnamed.TransactionCallback;

class StatusTextUpdate implements TransactionCallback {
	final StatusLineView view;
	private final NavState selection;
	
	StatusTextUpdate(StatusLineView view, NavState selection) {
		this.view = view;
		this.selection = selection;
	}
	
	public void execute(Transaction tx) {
		String msg = "";
		// A null selection or transaction publishes an empty string, clearing any earlier count.
		if (selection != null && tx != null) {
			NodeKind handler = selection.getKind();
			Object[] items = handler.getChildren(selection.getFolder(), tx);
			if(handler.equals(Handlers.secondHandler)){
				msg = Messages.getMessage("statusLineView.itemsInSelectedContext");
			}else if(handler.equals(Handlers.sixthHandler)){
				msg = Messages.getMessage("statusLineView.conextsNumber");
			}else if(handler.equals(Handlers.firstHandler)){
				msg = Messages.getMessage("statusLineView.itemsFound");
			}else if(handler.equals(Handlers.fifthHandler)){
				msg = Messages.getMessage("statusLineView.templatesNumber");
			}else{
				msg = Messages.getMessage("statusLineView.itemsInSelectedFolder");
			}
			
			// For example, a folder with 4 children under an unmatched handler yields the folder
			// message followed by 4.
			msg = msg + items.length;						
		}
		view.app.setItemCountStatus(msg);
	}
}
