package com.fensalix.db.exceptions;

/**
 * The sync peer failed; the cause, when known, is the peer's own error.
 */
public class PeerDatabaseException extends BaseException {
	private static final long serialVersionUID = 1L;

	public PeerDatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
