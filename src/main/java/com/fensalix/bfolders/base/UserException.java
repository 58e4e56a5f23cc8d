package com.fensalix.bfolders.base;

/**
 * An error the user can understand; its message is already localized and is shown as it is.
 */
public class UserException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UserException(String message) {
		super(message);
	}
}
