package com.fensalix.db.exceptions;

/**
 * The database file could not be read or written.
 */
public class StorageException extends BaseException {
	private static final long serialVersionUID = 1L;

	public StorageException(String message, Throwable cause) {
		super(message, cause);
	}
}
