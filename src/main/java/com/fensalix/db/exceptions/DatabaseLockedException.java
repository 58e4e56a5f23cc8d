package com.fensalix.db.exceptions;

import com.fensalix.db.LockingReason;

/**
 * The lock was not granted within the timeout; reason is what the holder locked for.
 */
public class DatabaseLockedException extends BaseException {
	private static final long serialVersionUID = 1L;

	public final LockingReason reason;

	public DatabaseLockedException(LockingReason reason) {
		super(String.valueOf(reason));
		this.reason = reason;
	}
}
