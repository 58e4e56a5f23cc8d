package com.fensalix.bfolders.base;

/**
 * Callback that receives the object it acts on.
 */
public interface ItemCallback {
	void call(Object target);
}
