/*
 * Orders two items by their jla:when dates, putting the later date first.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import java.util.Calendar;

class WhenComparator extends PropertyComparator {

	@Override
	protected void runInTransaction(Transaction tran) {
		// Without a transaction the items count as equal.
		if (tran == null) {
			result = 0;
			return;
		}
		Calendar whenFirst = tran.getPropertyAsDate(first, "jla:when");
		Calendar whenSecond = tran.getPropertyAsDate(second, "jla:when");
		// Because the arguments are swapped, a later first date gives a negative result.
		result = whenSecond.compareTo(whenFirst); // we are sorting from
												  // latest to earliest
	}

}
