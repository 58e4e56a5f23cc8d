package com.fensalix.bfolders.base;

import com.fensalix.db.UniqueID;

/**
 * Turns the text form of a UniqueID (32 hex digits, as UniqueID.toString writes it) back into the
 * identity.
 */
class IdLookupTask implements Runnable {
	final BaseController owner;
	private final String uid;
	UniqueID result;

	IdLookupTask(BaseController owner, String uid) {
		this.owner = owner;
		this.uid = uid;
	}

	public void run() {
		result = new UniqueID(Long.parseUnsignedLong(uid.substring(0, 16), 16),
				Long.parseUnsignedLong(uid.substring(16), 16));
	}
}
