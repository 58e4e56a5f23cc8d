package com.fensalix.bfolders.base;

import com.fensalix.db.DatabaseListenerAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ItemHandler;
import unnamed.ItemSetup;
import unnamed.NavListener;
import unnamed.StateChange;

/**
 * Keeps the state-dependent values of the actions (enabled, checked) up to date: every registered
 * filter is evaluated again on the UI thread when the navigator state changes, after a commit and
 * when the write lock is released.
 */
public class RenderState implements NavListener {
	private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

	private final Runnable updater = new Runnable() {
		public void run() {
			for (Registration registration : registrations) {
				registration.update();
			}
		}
	};

	/**
	 * Starts following the navigator and the database.
	 */
	public void init() {
		BaseController.getInstance().getItemManager().addListener(this);
		BaseController.getDatabase().addListener(new DatabaseListenerAdapter() {
			@Override
			public void transactionCommitted() {
				update();
			}

			@Override
			public void writeLockUnlocked() {
				update();
			}
		});
	}

	/**
	 * Evaluates the filter now and again on every change; the handler hears of each new value under
	 * the given key.
	 */
	public Registration register(ItemSetup filter, ItemHandler handler, String key) {
		Registration registration = new Registration(filter, handler, key);
		registrations.add(registration);
		registration.update();
		return registration;
	}

	public void unregister(Registration registration) {
		registrations.remove(registration);
	}

	public void navigationChanged(StateChange change) {
		update();
	}

	public void update() {
		BaseController.getInstance().runLater(updater);
	}
}
