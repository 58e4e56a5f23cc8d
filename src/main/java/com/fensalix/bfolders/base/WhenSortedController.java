/*
 * Sorted controller that orders items with WhenComparator, latest date first.
 */
package com.fensalix.bfolders.base;

public class WhenSortedController extends SortedControllerBase {

	public WhenSortedController() {
		super(new WhenComparator());
	}

}
