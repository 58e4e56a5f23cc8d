package com.fensalix.db.exceptions;

/**
 * The file is in an older format; Database.upgrade opens it and rewrites it.
 */
public class DatabaseNeedsToBeUpgraded extends BaseException {
	private static final long serialVersionUID = 1L;
}
