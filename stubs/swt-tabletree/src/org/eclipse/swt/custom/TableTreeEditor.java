/*
 * Stand-in (stubs/): SWT 3.112 removed TableTreeEditor, but JFace 3.5's TableTreeViewer still
 * links against it. It cannot be made.
 */
package org.eclipse.swt.custom;

import org.eclipse.swt.SWT;

public class TableTreeEditor extends ControlEditor {

	public TableTreeEditor(TableTree tableTree) {
		super(tableTree);
		SWT.error(SWT.ERROR_NOT_IMPLEMENTED);
	}
}
