package com.fensalix.db.exceptions;

/**
 * Root of the database's errors. Unchecked, so callers catch only the kinds they handle.
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException() {
	}

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
