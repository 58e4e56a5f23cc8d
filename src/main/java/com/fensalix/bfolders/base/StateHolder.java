package com.fensalix.bfolders.base;

/**
 * The controller's state counter; the login counts failed attempts in it.
 */
public class StateHolder {
	private int state;

	public synchronized int get() {
		return state;
	}

	public synchronized void set(int state) {
		this.state = state;
	}
}
