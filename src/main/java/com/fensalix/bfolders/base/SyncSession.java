package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.discovery.PeerInfo;

import unnamed.SyncError;

/**
 * One sync of this database with a peer.
 */
class SyncSession {

	final BaseSyncController owner;

	final PeerInfo peer;

	SyncSession(BaseSyncController owner, PeerInfo peer) {
		this.owner = owner;
		this.peer = peer;
	}

	/**
	 * Checks that there is a peer to sync with.
	 */
	void open() {
		if (peer == null) {
			throw new SyncError(CMsg.getMessage("baseSyncController.noPeer"));
		}
	}
}
