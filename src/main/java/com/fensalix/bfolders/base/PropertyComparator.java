/*
 * Base for comparisons run in a transaction, leaving the outcome in result.
 */
package com.fensalix.bfolders.base;

import unnamed.TransactionRunnable;

public abstract class PropertyComparator extends TransactionRunnable {

	protected int result = 0;
	protected Object first;
	protected Object second;

}
