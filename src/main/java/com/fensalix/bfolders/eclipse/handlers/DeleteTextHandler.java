/*
 * Action that removes the selected text from the focused Text or StyledText widget without
 * touching the clipboard, leaving the caret where the selection began.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

import unnamed.ViewAction;
import unnamed.ViewEvent;

public class DeleteTextHandler extends ViewAction {

	@Override
	public void handleAction(ViewEvent event) {
		Display d = Display.getCurrent();
		Control focus = d.getFocusControl();
		if ((focus == null) || (focus.isDisposed())) {
			return;
		}

		if (focus instanceof Text) {
			Text t = (Text) focus;
			Point range = t.getSelection();
			// An empty selection, where x equals y, deletes nothing.
			if (range.x == range.y) {
				return;
			}
			String s = t.getText();
			// The text before x is joined to the text after y; for "hello" with selection 1 to 3
			// this gives "h" plus "lo", which is "hlo", and the caret is set to 1.
			t.setText(s.substring(0, range.x) + s.substring(range.y, s.length()));
			t.setSelection(range.x, range.x);
		} else if (focus instanceof StyledText) {
			StyledText t = (StyledText) focus;
			Point range = t.getSelection();
			if (range.x == range.y) {
				return;
			}
			String s = t.getText();
			t.setText(s.substring(0, range.x) + s.substring(range.y, s.length()));
			t.setSelection(range.x, range.x);
		}
	}
}
