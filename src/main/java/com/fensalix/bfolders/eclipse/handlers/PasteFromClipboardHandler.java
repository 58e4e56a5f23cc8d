/*
 * Action that reads the clipboard in the DOM transfer format and runs a
 * PasteFromClipboardOperation on the text; the state filter below controls when the action is
 * enabled.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Display;

import unnamed.ActionHandler;
import unnamed.DomTransfer;
import unnamed.ItemSetup;
import unnamed.NavState;
import unnamed.StateFilter;
import unnamed.ViewEvent;

public class PasteFromClipboardHandler extends ActionHandler {

	@Override
	public void handleAction(ViewEvent event) {
		// The clipboard read and the operation run later through the controller, and any exception
		// there is reported rather than thrown.
		controller.runLater(new Runnable() {
			public void run() {
				try {
					Clipboard clipboard = new Clipboard(Display.getCurrent());

					String contents = "";
					try {
						// SWT returns null when the clipboard holds no data of that type, which
						// leaves contents null and makes the operation's canExecute false.
						contents = (String) clipboard.getContents(DomTransfer.getInstance());
					} finally {
						// The clipboard is disposed right after the read, even if the read fails.
						clipboard.dispose();
					}

					PasteFromClipboardOperation operation = new PasteFromClipboardOperation("Paste From Clipboard", contents);
					controller.executeOperation(operation, null);

				} catch (Exception e) {
					controller.reportError(e);
				}
			};
		});
	}

	@Override
	protected ItemSetup createFilter() {
		// Pasting is enabled where items can be created (not in search results or the agenda) and
		// nothing is being edited.
		return new StateFilter() {
			@Override
			public boolean accepts(NavState state) {
				if (state == null) {
					return false;
				}
				if (!state.getKind().canCreateItems() || state.isEditing()) {
					return false;
				}
				return true;
			}
		};
	}
}
