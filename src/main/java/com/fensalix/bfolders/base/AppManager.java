package com.fensalix.bfolders.base;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Callback;

/**
 * The application-wide view mode and language. Callbacks are told when a change ends.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();

	private final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
	private int mode = BaseController.DEFAULT_MODE;
	private int changes;

	public static AppManager get() {
		return instance;
	}

	public void register(Callback callback) {
		callbacks.add(callback);
	}

	public synchronized int getMode() {
		return mode;
	}

	public synchronized void setMode(int mode) {
		this.mode = mode;
	}

	public synchronized void beginChange() {
		changes++;
	}

	/**
	 * The callbacks run when the outermost change ends.
	 */
	public void endChange() {
		synchronized (this) {
			if (--changes > 0) {
				return;
			}
		}
		for (Callback callback : callbacks) {
			callback.onComplete();
		}
	}

	/**
	 * The language of field captions, e.g. "en".
	 */
	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
