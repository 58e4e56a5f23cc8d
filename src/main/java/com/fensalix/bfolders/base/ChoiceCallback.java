package com.fensalix.bfolders.base;

/**
 * Told how the user answered a choice: accepted, with what was chosen, or cancelled.
 */
public interface ChoiceCallback {
	void onAccept(Object userData);

	void onCancel();
}
