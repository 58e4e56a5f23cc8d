package com.fensalix.bfolders.base;

/**
 * Told how a task ended.
 */
public interface TaskCallback {

	void onComplete();

	void onError(Throwable ex);
}
