/*
 * Action that cuts the selection of the focused Text or StyledText widget to the clipboard; with
 * no focus control, a disposed one or any other widget type, it does nothing.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import unnamed.ViewAction;
import unnamed.ViewEvent;

public class CutTextHandler extends ViewAction {

	public void handleAction(ViewEvent event) {
		Control focus = Display.getCurrent().getFocusControl();
		if ((focus == null) || (focus.isDisposed())) {
			return;
		}

		if (focus instanceof Text) {
			((Text) focus).cut();
		} else if (focus instanceof StyledText) {
			((StyledText) focus).cut();
		}
	}
}
