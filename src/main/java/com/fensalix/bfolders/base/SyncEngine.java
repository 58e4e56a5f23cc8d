package com.fensalix.bfolders.base;

import com.fensalix.db.Database;
import com.fensalix.db.SyncServerParams;

import java.io.IOException;

/**
 * The database's sync server as the controller runs it: the params it serves with, null while it
 * is stopped.
 */
public class SyncEngine {

	private final Database database;

	private SyncServerParams params;

	SyncEngine(Database database) {
		this.database = database;
	}

	/**
	 * Serves with the params; when they equal those in force, the running server stays.
	 */
	synchronized void start(SyncServerParams params) throws IOException {
		if (this.params != null && this.params.port == params.port
				&& ObjectSupport.areEqual(this.params.refusalReason, params.refusalReason)) {
			return;
		}
		this.params = null;
		database.startSyncServer(params);
		this.params = params;
	}

	synchronized void close() {
		database.stopSyncServer();
		params = null;
	}

	synchronized SyncServerParams getParams() {
		return params;
	}
}
