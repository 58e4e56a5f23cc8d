package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Draws the selected and the hovered row of a table in the program's colours.
 */
class TableHoverListener implements Listener {
	public void handleEvent(Event event) {
		if (event.type == SWT.EraseItem) {
			UiUtils.paintSelectionBorder(event, null);
		}
	}
}
