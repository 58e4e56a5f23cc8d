package com.fensalix.db.exceptions;

import com.fensalix.db.LockingReason;

/**
 * Nobody is logged in; lockingRequestReason is the reason the refused lock was asked for.
 */
public class NotLoggedInException extends BaseException {
	private static final long serialVersionUID = 1L;

	public final LockingReason lockingRequestReason;

	public NotLoggedInException(LockingReason lockingRequestReason) {
		super(String.valueOf(lockingRequestReason));
		this.lockingRequestReason = lockingRequestReason;
	}
}
