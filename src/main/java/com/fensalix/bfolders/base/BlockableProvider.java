package com.fensalix.bfolders.base;

/**
 * A provider that stopped answering because the database was locked while it read it; it is
 * unblocked, and asked again, once the lock is gone.
 */
public interface BlockableProvider {
	void setBlocked(boolean blocked);

	boolean isBlocked();
}
