/*
 * Transaction callback that builds one item's description text with the owner's label settings and
 * leaves it in text, which stays null until execute runs.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.eclipse.utils.UiUtils;
import com.fensalix.db.Transaction;

import unnamed.TransactionCallback;

class TextLoadTask implements TransactionCallback {
	final SimpleItemLabelProvider owner;
	String text;
	private final Object item;
	
	TextLoadTask(SimpleItemLabelProvider owner, Object item) {
		super();
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void execute(Transaction transaction) {
		text = UiUtils.describe(item, owner.settings, transaction);
	}
}
