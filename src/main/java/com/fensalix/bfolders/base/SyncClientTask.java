package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

import unnamed.ControllerJob;

class SyncClientTask extends ControllerJob {

	final SyncController owner;

	SyncClientTask(SyncController owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	protected void execute(IProgressMonitor monitor) {
		// Sync runs first; only after it returns does a separate startup thread begin.
		SyncEngine.sync(monitor, true);
		new Thread(new StartupTask(this), CMsg.getMessage("baseSyncController.syncClient")).start();
	}
}
