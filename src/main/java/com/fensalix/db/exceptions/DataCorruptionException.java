package com.fensalix.db.exceptions;

/**
 * The database file is not in a readable state.
 */
public class DataCorruptionException extends StorageException {
	private static final long serialVersionUID = 1L;

	public DataCorruptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
