package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Enables the date picker while the box is checked and reports the change.
 */
class CheckBoxListener extends SelectionAdapter {
	private final DateSelector owner;

	CheckBoxListener(DateSelector owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.datePicker.setEnabled(owner.checkBox.getSelection());
		owner.notifyListeners();
	}
}
