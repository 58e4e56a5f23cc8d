package com.fensalix.db;

import java.util.UUID;

/**
 * Identity of an item, kept across sessions and on every peer the item is synced to.
 */
public final class UniqueID {
	final long high;
	final long low;

	/**
	 * Fixed identities are for items every database has in the same place, such as its
	 * well-known folders; new items get random ones.
	 */
	public UniqueID(long high, long low) {
		this.high = high;
		this.low = low;
	}

	static UniqueID create() {
		UUID uuid = UUID.randomUUID();
		return new UniqueID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
	}

	/** The placeholder for "no item". */
	public static UniqueID createNull() {
		return new UniqueID(0, 0);
	}

	public boolean isNull() {
		return high == 0 && low == 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UniqueID && ((UniqueID) o).high == high && ((UniqueID) o).low == low;
	}

	@Override
	public int hashCode() {
		return (int) (high ^ high >>> 32 ^ low ^ low >>> 32);
	}

	@Override
	public String toString() {
		return String.format("%016x%016x", high, low);
	}
}
