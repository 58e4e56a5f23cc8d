package com.fensalix.db.exceptions;

import java.io.IOException;

/**
 * An I/O error on the database file; the message is the cause's.
 */
public class StorageIOException extends StorageException {
	private static final long serialVersionUID = 1L;

	public StorageIOException(IOException cause) {
		super(cause.getLocalizedMessage(), cause);
	}
}
