package com.fensalix.bfolders.base;

import com.fensalix.db.exceptions.DatabaseLockedException;

/**
 * Orders the items of a list with a PropertyComparator. While the database is locked the items
 * compare equal and the controller is blocked, until the list unblocks it and sorts again.
 */
public abstract class SortedControllerBase implements BlockableProvider {

	private final PropertyComparator comparator;
	private boolean blocked;

	protected SortedControllerBase(PropertyComparator comparator) {
		this.comparator = comparator;
	}

	public int compare(Object e1, Object e2) {
		comparator.first = e1;
		comparator.second = e2;
		comparator.result = 0;
		try {
			comparator.run();
		} catch (DatabaseLockedException e) {
			blocked = true;
		}
		return comparator.result;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isBlocked() {
		return blocked;
	}
}
