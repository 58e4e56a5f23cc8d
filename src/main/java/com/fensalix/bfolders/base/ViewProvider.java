package com.fensalix.bfolders.base;

import java.util.List;

import unnamed.Nameable;
import unnamed.View;

/**
 * A named source whose subclasses supply the View.
 */
public abstract class ViewProvider extends Nameable {
	public abstract View getView();

	/**
	 * The tasks the view found at the last refresh of the agenda.
	 */
	public Object[] getChildren() {
		List tasks = (List) ModelSupport.getInstance().getModel().get(this);
		return tasks == null ? new Object[0] : tasks.toArray();
	}

	/**
	 * Forgets the tasks found.
	 */
	@Override
	public void dispose() {
		ModelSupport.getInstance().getModel().remove(this);
	}
}
