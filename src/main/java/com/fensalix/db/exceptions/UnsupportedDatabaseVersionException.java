package com.fensalix.db.exceptions;

/**
 * The file was written in a newer format than this program reads.
 */
public class UnsupportedDatabaseVersionException extends BaseException {
	private static final long serialVersionUID = 1L;
}
