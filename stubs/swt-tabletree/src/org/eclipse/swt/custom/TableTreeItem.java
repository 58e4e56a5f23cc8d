/*
 * Stand-in (stubs/): SWT 3.112 removed TableTreeItem, but JFace 3.5 still links against it.
 * It cannot be made.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Item;

public class TableTreeItem extends Item {

	public TableTreeItem(TableTree parent, int style) {
		super(parent, style);
		SWT.error(SWT.ERROR_NOT_IMPLEMENTED);
	}
}
