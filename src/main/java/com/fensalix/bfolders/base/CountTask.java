package com.fensalix.bfolders.base;

/**
 * Refreshes what shows a count of pending work whenever the count has changed since the last run.
 */
abstract class CountTask implements Runnable {

	private int shown = -1;

	protected abstract int getPendingCount();

	protected abstract void refresh();

	public synchronized void run() {
		int count = getPendingCount();
		if (count != shown) {
			shown = count;
			refresh();
		}
	}
}
