/*
 * Callback that, on completion, tells the owner's folderOperations to update.
 */
package com.fensalix.bfolders.base;

import unnamed.Callback;

class PendingTaskCallback implements Callback {
	
	final BaseController owner;

	PendingTaskCallback(BaseController owner) {
		super();
		this.owner = owner;
	}

	public void onComplete() {
		owner.folderOperations.update();
	}
}
