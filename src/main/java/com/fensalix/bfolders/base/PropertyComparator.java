package com.fensalix.bfolders.base;

import unnamed.ComparatorBase;

public abstract class PropertyComparator extends ComparatorBase {

	/**
	 * Subclasses compare first and second and leave the outcome in result.
	 */
	protected int result = 0;
	protected Object first;
	protected Object second;

}
