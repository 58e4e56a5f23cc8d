/*
 * Orders viewer elements by delegating to a NameSortedController built once from a preferences
 * snapshot taken at construction; the blocked state is delegated to the same controller.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.bfolders.base.NameSortedController;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

import unnamed.PreferencesStore;

public class TaskListSorter extends ViewerSorter implements BlockableProvider {

	private NameSortedController comparator = new NameSortedController(PreferencesStore.getInstance().createSettingsSnapshot());
	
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
