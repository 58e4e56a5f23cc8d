package com.fensalix.db;

/**
 * How the sync server runs: its port and, when set, the reason it gives peers for refusing to
 * sync.
 */
public class SyncServerParams {
	public final int port;
	public final String refusalReason;

	public SyncServerParams(int port) {
		this(port, null);
	}

	public SyncServerParams(int port, String refusalReason) {
		this.port = port;
		this.refusalReason = refusalReason;
	}
}
