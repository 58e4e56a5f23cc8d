package com.fensalix.bfolders.base;

/**
 * Callback that asks the owner's folder operations to update.
 */
class PendingTaskCallback implements Callback {
	
	final BaseController owner;

	PendingTaskCallback(BaseController owner) {
		super();
		this.owner = owner;
	}

	public void call() {
		owner.folderOperations.update();
	}
}
