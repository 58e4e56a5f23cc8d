package com.fensalix.bfolders.base;

public class NameSortedController extends SortedControllerBase {

	public NameSortedController(LabelSettings settings) {
		// Hands the base a NameComparator built from the given label settings.
		super(new NameComparator(settings));
	}

}
