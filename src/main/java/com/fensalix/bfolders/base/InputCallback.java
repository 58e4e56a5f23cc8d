package com.fensalix.bfolders.base;

/**
 * Told when the user confirms a dialog; value is the text entered, or null for a yes/no question.
 */
public interface InputCallback {
	void onConfirm(Object value);
}
