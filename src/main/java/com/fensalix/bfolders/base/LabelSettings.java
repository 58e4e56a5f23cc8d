package com.fensalix.bfolders.base;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * How item labels and values are written: a snapshot of the display preferences, taken once for a
 * whole list or form so that all of it uses the same formats.
 */
public class LabelSettings {
	/** Format of dates; the default medium date format when null. */
	public DateFormat primaryFormat;
	/** Format of times of day. */
	public DateFormat secondaryFormat;
	/** Pattern of primaryFormat, as SimpleDateFormat takes it. */
	public String primaryPattern;
	/** Pattern of secondaryFormat. */
	public String secondaryPattern;

	public String formatDate(Calendar date) {
		DateFormat format = primaryFormat != null ? primaryFormat : DateFormat.getDateInstance(DateFormat.MEDIUM);
		return format.format(date.getTime());
	}
}
