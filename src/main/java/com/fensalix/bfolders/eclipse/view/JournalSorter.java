package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.bfolders.base.WhenSortedController;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders journal entries by date, the latest first. Ordering and the blocked flag come from
 * WhenSortedController.
 */
public class JournalSorter extends ViewerSorter implements BlockableProvider {

	private WhenSortedController comparator = new WhenSortedController();

	public int compare(Viewer viewer, Object e1, Object e2) {
		return comparator.compare(e1, e2);
	}

	public void setBlocked(boolean b) {
		comparator.setBlocked(b);
	}

	public boolean isBlocked() {
		return comparator.isBlocked();
	}
}
