/*
 * On any selection in the date picker it only notifies the owner's listeners; it neither reads nor
 * changes the date itself.
 */
package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Reports a date picked in the date picker.
 */
class DateTimeChangeAdapter extends SelectionAdapter {
	private final DateSelector owner;

	DateTimeChangeAdapter(DateSelector owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.notifyListeners();
	}
}
