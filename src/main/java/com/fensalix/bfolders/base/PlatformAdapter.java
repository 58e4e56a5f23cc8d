package com.fensalix.bfolders.base;

/**
 * Puts text on the system clipboard and takes it off again after the clipboard timeout of the
 * Security preferences, unless something else was copied meanwhile. The subclass reaches the
 * clipboard and the timer of its platform.
 */
public abstract class PlatformAdapter {

	/**
	 * Copies the text; with a timeout of Integer.MAX_VALUE it stays. Call it on the UI thread.
	 */
	public void copy(final String text) {
		setClipboardText(text);
		int seconds = getClipboardTimeout();
		if (seconds != Integer.MAX_VALUE) {
			runLater(new Runnable() {
				public void run() {
					if (text.equals(getClipboardText())) {
						clearClipboard();
					}
				}
			}, seconds * 1000);
		}
	}

	/**
	 * Puts the text on the clipboard.
	 */
	protected abstract void setClipboardText(String text);

	/**
	 * Overwrites what the clipboard holds.
	 */
	protected abstract void clearClipboard();

	/**
	 * Runs the runnable on the UI thread after the given milliseconds.
	 */
	protected abstract void runLater(Runnable runnable, int milliseconds);

	/**
	 * The text on the clipboard now.
	 */
	protected abstract String getClipboardText();

	/**
	 * Seconds the copied text stays on the clipboard.
	 */
	protected abstract int getClipboardTimeout();
}
