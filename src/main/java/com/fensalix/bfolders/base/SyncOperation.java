package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;

import java.io.IOException;

/**
 * Syncs the database with the peer of an open session and notes the outcome for the Sync view.
 */
class SyncOperation {

	final BaseSyncController owner;

	SyncOperation(BaseSyncController owner) {
		this.owner = owner;
	}

	/**
	 * Both databases end with the items of both; errors are noted, then passed on.
	 */
	void execute(SyncSession session) throws IOException {
		Throwable error = null;
		try {
			owner.database.sync(session.peer, null,
					String.format(CMsg.getMessage("baseSyncController.commitDescription"), session.peer.name));
		} catch (IOException e) {
			error = e;
			throw e;
		} catch (RuntimeException e) {
			error = e;
			throw e;
		} finally {
			owner.setLastSync(session.peer, error);
			owner.update();
		}
	}
}
