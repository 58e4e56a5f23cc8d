package com.fensalix.bfolders.base;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Static helpers shared by the model and the views.
 */
public class ObjectSupport {
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Ends a line of text put on the clipboard or printed.
	 */
	public static final String SEPARATOR = LINE_SEPARATOR;

	/**
	 * Null-safe equality: two nulls are equal.
	 */
	public static boolean areEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * True if the array holds an element equal to o; a null array holds nothing.
	 */
	public static boolean contains(Object o, Object[] array) {
		if (array == null) {
			return false;
		}
		for (Object element : array) {
			if (areEqual(o, element)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the calendar to 00:00:00.000 of its day.
	 */
	public static void atStartOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Moves the calendar to 23:59:59.999 of its day.
	 */
	public static void atEndOfDay(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
	}

	/**
	 * The label of a stored item, as its item type shows it.
	 */
	public static String getName(Object item, LabelSettings settings, com.fensalix.db.Transaction tx) {
		return unnamed.ResourceLocator.locate(tx.getPrimaryType(item)).getDisplayName(tx, item, settings);
	}

	/**
	 * True when the state's folder shows its items sorted (its jla:sb is 1).
	 */
	public static boolean isSorted(unnamed.NavState state, com.fensalix.db.Transaction tx) {
		return !(state.getFolder() instanceof unnamed.Nameable) && "1".equals(tx.getPropertyAsText(state.getFolder(), "jla:sb"));
	}

	/**
	 * Makes children parent's computed children in model, disposing those they replace, and finds
	 * the tasks of each child that is a ViewProvider: its view is offered the user's items.
	 */
	public static void updateChildren(Object parent, java.util.List children, java.util.Map model,
			com.fensalix.db.Transaction tx) {
		LabelSettings settings = new LabelSettings();
		for (Object child : children) {
			if (child instanceof ViewProvider) {
				unnamed.View view = ((ViewProvider) child).getView();
				ModelSupport.getInstance().visit(view, settings, tx);
				model.put(child, view.getTasks());
			}
		}
		java.util.List old = (java.util.List) model.put(parent, children);
		if (old != null && old != children) {
			for (Object child : old) {
				((unnamed.Nameable) child).dispose();
			}
		}
	}

	/**
	 * The medium date pattern of the user's locale, as SimpleDateFormat takes it.
	 */
	public static String getPrimaryPattern() {
		return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM)).toPattern();
	}

	/**
	 * The short time pattern of the user's locale.
	 */
	public static String getSecondaryPattern() {
		return ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern();
	}
}
