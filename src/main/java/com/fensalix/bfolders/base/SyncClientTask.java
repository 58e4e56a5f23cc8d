package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

import unnamed.ControllerJob;
import unnamed.SyncController;

class SyncClientTask extends ControllerJob {

	final SyncController owner;

	SyncClientTask(SyncController owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	protected void execute(IProgressMonitor monitor) {
		// Pending edits are committed first; only after that does a separate sync thread begin.
		app.commit(monitor, true);
		new Thread(new SyncRunnable(this), CMsg.getMessage("baseSyncController.syncClient")).start();
	}
}
