/*
 * Runs the change-password command. A dialog collects three password fields. It keeps the old and
 * new password only when OK is pressed with a non-empty new password typed the same twice. execute
 * then hands both passwords to the activity controller and shows a confirmation only if that call
 * returns true. The command is enabled only while the database reports a local login.
 */
package com.fensalix.bfolders.eclipse.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.fensalix.bfolders.messages.CMsg;

import unnamed.ActivityController;

/**
 * Asks for the old password and the new one twice, then changes the database's password; the old
 * one is checked by the database.
 */
public class ChangePasswordHandler extends AbstractHandler {
	public Object execute(ExecutionEvent event) {
		ActivityController app = ActivityController.getInstance();
		PasswordDialog dialog = new PasswordDialog(app.getShell());
		// The && short-circuits, so changePassword runs only after OK. On Cancel the two password
		// fields stay null and nothing is changed.
		if (dialog.open() == Dialog.OK && app.changePassword(dialog.oldPassword, dialog.newPassword)) {
			app.showInfo(CMsg.getMessage("changePasswordDialog.title"), CMsg.getMessage("changePasswordDialog.changed"));
		}
		return null;
	}

	@Override
	public boolean isEnabled() {
		return ActivityController.getDatabase().isLoggedInLocally();
	}

	static class PasswordDialog extends Dialog {
		private Text oldText, newText, repeatText;
		String oldPassword, newPassword;

		PasswordDialog(Shell shell) {
			super(shell);
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			getShell().setText(CMsg.getMessage("changePasswordDialog.title"));
			Composite area = (Composite) super.createDialogArea(parent);
			area.setLayout(new GridLayout(2, false));
			oldText = field(area, "changePasswordDialog.oldPassword");
			newText = field(area, "changePasswordDialog.newPassword");
			repeatText = field(area, "changePasswordDialog.repeatPassword");
			return area;
		}

		private Text field(Composite area, String key) {
			new Label(area, SWT.NONE).setText(CMsg.getMessage(key));
			Text text = new Text(area, SWT.BORDER | SWT.PASSWORD);
			text.setLayoutData(new GridData(200, SWT.DEFAULT));
			return text;
		}

		@Override
		protected void buttonPressed(int buttonId) {
			if (buttonId == IDialogConstants.OK_ID) {
				// An empty new password or a mismatch keeps the dialog open, because returning
				// before super.buttonPressed skips the close, so the user can correct the fields.
				if (newText.getText().length() == 0 || !newText.getText().equals(repeatText.getText())) {
					MessageDialog.openError(getShell(), CMsg.getMessage("changePasswordDialog.title"),
							CMsg.getMessage("changePasswordDialog.mismatch"));
					return;
				}
				// The texts are copied here, before super.buttonPressed closes the dialog and
				// disposes its widgets.
				oldPassword = oldText.getText();
				newPassword = newText.getText();
			}
			super.buttonPressed(buttonId);
		}
	}
}
