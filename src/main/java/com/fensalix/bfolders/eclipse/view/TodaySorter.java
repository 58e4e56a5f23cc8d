package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.bfolders.base.DueDateSortedController;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Ordering and the blocked flag both come from DueDateSortedController. The sorter holds no state
 * of its own.
 */
public class TodaySorter extends ViewerSorter implements BlockableProvider {

	private DueDateSortedController comparator = new DueDateSortedController();
	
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
