package com.fensalix.db;

import java.util.List;

/**
 * The items every database of the program holds, such as its well-known folders.
 */
public interface IDatabaseLayout {
	/**
	 * Creates the layout's missing items, adding one line per item it had to create to problems.
	 * Runs for a new database, on upgrade and on repair.
	 */
	void ensureLayout(Transaction tran, List<String> problems);
}
