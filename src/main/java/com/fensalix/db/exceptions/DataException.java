package com.fensalix.db.exceptions;

/**
 * An item or property cannot be accessed as asked.
 */
public class DataException extends BaseException {
	private static final long serialVersionUID = 1L;

	public DataException(String message) {
		super(message);
	}
}
