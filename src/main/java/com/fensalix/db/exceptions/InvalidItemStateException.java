package com.fensalix.db.exceptions;

/**
 * The item handle is no longer valid: the item was deleted, rolled back or belongs to an earlier
 * login.
 */
public class InvalidItemStateException extends DataException {
	private static final long serialVersionUID = 1L;

	public InvalidItemStateException(String message) {
		super(message);
	}
}
