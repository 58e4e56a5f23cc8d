package com.fensalix.db.exceptions;

/**
 * No database file exists where one was to be opened.
 */
public class NoDatabaseException extends BaseException {
	private static final long serialVersionUID = 1L;
}
