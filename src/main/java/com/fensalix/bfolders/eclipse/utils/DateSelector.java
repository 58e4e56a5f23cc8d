/*
 * Pairs a check box with a drop-down date picker so that a date can be either set or absent, and
 * converts between these widgets and a Calendar. setCalendar sets both widgets from a Calendar or
 * from null, and getCalendar reads them back as a Calendar, returning null when the box is
 * unchecked. notifyListeners passes that same value to each registered DateSelectionListener, in
 * the order they were added.
 */
package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.base.ObjectSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

public class DateSelector extends Composite {

	DateTime datePicker;
	Button checkBox;

	/**
	 * Fixed by the constructor; it decides whether getCalendar moves the date to the start or to
	 * the end of its day.
	 */
	private boolean startOfDay;

	List listeners = new ArrayList(2);

	public DateSelector(Composite parent, int style, boolean startOfDay) {
		super(parent, style);
		this.startOfDay = startOfDay;

		setLayout(new GridLayout(2, false));

		checkBox = new Button(this, SWT.CHECK);
		checkBox.addSelectionListener(new CheckBoxListener(this));

		datePicker = new DateTime(this, SWT.BORDER | SWT.DROP_DOWN);
		datePicker.addSelectionListener(new DateTimeChangeAdapter(this));

	}

	public void setCalendar(Calendar cal) {
		// Null means no date: the box is cleared and the picker is disabled, but the picker keeps
		// the date it was showing.
		if (cal == null) {
			checkBox.setSelection(false);
			datePicker.setEnabled(false);
		} else {
			checkBox.setSelection(true);
			datePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE));
			datePicker.setEnabled(true);
		}
	}

	public Calendar getCalendar() {
		if (checkBox.getSelection()) {
			// The Calendar starts from the current time and takes only year, month and day from
			// the picker; ObjectSupport then adjusts the time fields according to startOfDay.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, datePicker.getYear());
			cal.set(Calendar.MONTH, datePicker.getMonth());
			cal.set(Calendar.DAY_OF_MONTH, datePicker.getDay());

			if (startOfDay) {
				ObjectSupport.atStartOfDay(cal);
			} else {
				ObjectSupport.atEndOfDay(cal);
			}

			return cal;
		} else {
			return null;
		}
	}

	public void addChangeListener(DateSelectionListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(DateSelectionListener listener) {
		listeners.remove(listener);
	}
	
	protected void notifyListeners() {
		Calendar cal = getCalendar();
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			DateSelectionListener listener = (DateSelectionListener) iter.next();
			listener.dateChanged(cal);
		}
	}

}
