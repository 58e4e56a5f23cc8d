/*
 * Sorts tasks by their jla:when date, earliest first, through a PropertyComparator that
 * SortedControllerBase fills with first and second, runs, and reads result from.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import java.util.Calendar;

/**
 * Orders tasks by due date (jla:when), the earliest first; tasks without one come last.
 */
public class DueDateSortedController extends SortedControllerBase {

	public DueDateSortedController() {
		super(new PropertyComparator() {
			@Override
			protected void runInTransaction(Transaction tran) {
				// Without a transaction, result keeps the 0 the base set.
				if (tran != null) {
					Calendar whenFirst = tran.getPropertyAsDate(first, "jla:when");
					Calendar whenSecond = tran.getPropertyAsDate(second, "jla:when");
					if (whenFirst == null || whenSecond == null) {
						// Two undated tasks tie; an undated first gives 1, placing it after a
						// dated second.
						result = whenFirst == whenSecond ? 0 : whenFirst == null ? 1 : -1;
					} else {
						result = whenFirst.compareTo(whenSecond);
					}
				}
			}
		});
	}
}
