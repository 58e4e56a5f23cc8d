package com.fensalix.bfolders.base;

/**
 * What the controller asks of the user interface around the open database.
 */
public interface FolderOperations {
	void updateStatus(String status);

	/**
	 * Stops repainting until the matching resume.
	 */
	void suspend();

	void resume();

	/**
	 * Asks for the password and opens the database.
	 */
	void unlock();

	/**
	 * Brings the views and commands up to date.
	 */
	void update();
}
