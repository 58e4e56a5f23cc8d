/*
 * Stand-in (stubs/): SWT 3.112 removed TableTree, but JFace 3.5 still links against it
 * (jface.util.OpenStrategy). Only the members JFace names exist; none of them works.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class TableTree extends Composite {

	public TableTree(Composite parent, int style) {
		super(parent, style);
		SWT.error(SWT.ERROR_NOT_IMPLEMENTED);
	}

	public TableTreeItem getItem(Point point) {
		SWT.error(SWT.ERROR_NOT_IMPLEMENTED);
		return null;
	}

	public void setSelection(TableTreeItem[] items) {
		SWT.error(SWT.ERROR_NOT_IMPLEMENTED);
	}
}
