package com.fensalix.bfolders.base;

import unnamed.Nameable;
import unnamed.View;

/**
 * A named source whose subclasses supply the View.
 */
public abstract class ViewProvider extends Nameable {
	public abstract View getView();
}
