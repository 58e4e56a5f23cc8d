package com.fensalix.bfolders.base;

import unnamed.ItemHandler;
import unnamed.ItemQuery;
import unnamed.ItemRecord;
import unnamed.ItemSetup;

/**
 * One value kept by RenderState: the filter that computes it from the navigator state and the
 * handler told of its changes.
 */
public class Registration {
	private final ItemSetup filter;
	private final ItemHandler handler;
	private final String key;
	private Boolean value;

	Registration(ItemSetup filter, ItemHandler handler, String key) {
		this.filter = filter;
		this.handler = handler;
		this.key = key;
	}

	/**
	 * Evaluates the filter on the current state; a filter of null always matches. The handler
	 * hears of the first value and of every change.
	 */
	public void update() {
		Boolean newValue = Boolean.valueOf(filter == null
				|| filter.matches(new ItemQuery(BaseController.getInstance().getItemManager().getCurrentState())));
		if (!newValue.equals(value)) {
			Boolean oldValue = value;
			value = newValue;
			handler.handle(new ItemRecord(key, oldValue, newValue));
		}
	}
}
