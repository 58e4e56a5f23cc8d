package com.fensalix.db.exceptions;

/**
 * The sync peer speaks another protocol version.
 */
public class InteropException extends BaseException {
	private static final long serialVersionUID = 1L;
}
