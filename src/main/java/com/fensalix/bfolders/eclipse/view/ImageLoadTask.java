/*
 * Transaction callback that resolves one item's image with the owner's label settings and leaves
 * it in image; the field stays null until execute has run.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.eclipse.utils.UiUtils;
import com.fensalix.db.Transaction;

import org.eclipse.swt.graphics.Image;

import unnamed.TransactionCallback;

class ImageLoadTask implements TransactionCallback {
	final SimpleItemLabelProvider owner;
	private final Object item;
	Image image;
	
	ImageLoadTask(SimpleItemLabelProvider owner, Object item) {
		super();
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void execute(Transaction transaction) {
		image = UiUtils.getImage(item, owner.settings, transaction);
	}
}
