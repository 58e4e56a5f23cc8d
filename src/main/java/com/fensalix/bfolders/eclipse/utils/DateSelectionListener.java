package com.fensalix.bfolders.eclipse.utils;

import java.util.Calendar;

/**
 * Told when the date of a DateSelector changes; null means no date.
 */
public interface DateSelectionListener {
	void dateChanged(Calendar newDate);
}
