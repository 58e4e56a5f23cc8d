package com.fensalix.bfolders.messages;

import java.util.ResourceBundle;

/**
 * The texts of the core classes, read from messages.properties beside this class.
 */
public class CMsg {
	private static final ResourceBundle TEXTS = ResourceBundle
			.getBundle("com.fensalix.bfolders.messages.messages");

	/**
	 * @throws java.util.MissingResourceException if there is no text for the key
	 */
	public static String getMessage(String key) {
		return TEXTS.getString(key);
	}
}
