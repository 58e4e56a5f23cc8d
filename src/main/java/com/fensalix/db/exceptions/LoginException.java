package com.fensalix.db.exceptions;

/**
 * The password does not open the database. The message, if any, adds details for the user.
 */
public class LoginException extends BaseException {
	private static final long serialVersionUID = 1L;

	public LoginException() {
	}

	public LoginException(String details) {
		super(details);
	}
}
