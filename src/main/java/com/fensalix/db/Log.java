/*
 * Static helpers send messages to one java.util.logging logger: debug at FINE, warning at WARNING,
 * and error, package-private, at SEVERE with its throwable.
 */
package com.fensalix.db;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The database's log, on java.util.logging under "com.fensalix.db".
 */
public class Log {
	private static final Logger LOGGER = Logger.getLogger("com.fensalix.db");

	public static void debug(String message) {
		LOGGER.fine(message);
	}

	public static void warning(String message) {
		LOGGER.warning(message);
	}

	static void error(String message, Throwable t) {
		LOGGER.log(Level.SEVERE, message, t);
	}
}
