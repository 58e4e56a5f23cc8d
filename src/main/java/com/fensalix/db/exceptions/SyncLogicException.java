package com.fensalix.db.exceptions;

/**
 * The sync cannot take place; the message says why.
 */
public class SyncLogicException extends BaseException {
	private static final long serialVersionUID = 1L;

	public SyncLogicException(String message) {
		super(message);
	}
}
