package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

import java.util.Calendar;

/**
 * Rules of tasks' dates. Without a transaction or an item nothing holds.
 */
public class TaskSupport {

	/**
	 * True for a task whose start date (jla:start) is not set or not later than today.
	 */
	public static boolean isStarted(Object item, Transaction tx) {
		if (tx == null || item == null) {
			return false;
		}
		Calendar start = tx.getPropertyAsDate(item, "jla:start");
		Calendar today = Calendar.getInstance();
		ObjectSupport.atEndOfDay(today);
		return start == null || !start.after(today);
	}

	/**
	 * True for a task that repeats: its repetition (jla:rep) is set.
	 */
	public static boolean isRepeating(Object item, Transaction tx) {
		return tx != null && item != null && tx.getPropertyAsText(item, "jla:rep").length() > 0;
	}
}
