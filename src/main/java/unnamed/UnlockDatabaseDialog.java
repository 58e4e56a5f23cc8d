/*
 * A modal dialog whose mode depends on whether the database file exists: the title, the
 * composite's fields and the OK label follow it. OK either creates the database and opens it
 * directly, or runs a LoginJob with progress. Success closes the dialog later on the UI thread;
 * failure clears the fields and keeps it open. While open, it is recorded as the controller's
 * activeDialog, and close removes it again.
 */
package unnamed;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.eclipse.view.UnlockDatabaseComposite;

/**
 * Opens the database: without a database file it creates one protected by the password typed
 * twice; otherwise it logs in with the password typed (LoginJob). Exit ends the program.
 */
public class UnlockDatabaseDialog extends Dialog {

	private UnlockDatabaseComposite composite;
	private boolean closing;

	public UnlockDatabaseDialog(Shell parent) {
		super(parent);
		setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	private static boolean isNewDatabase() {
		File file = BaseController.getDatabase().getFile();
		// A database with no file set counts as new as well, so the dialog offers to create one.
		return file == null || !file.exists();
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.getMessage(isNewDatabase() ? "unlockDatabaseDialog.createTitle"
				: "unlockDatabaseDialog.title"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		composite = new UnlockDatabaseComposite(area, SWT.NONE, isNewDatabase());
		composite.addLayoutListener(new ShellPackListener(this));
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// JFace builds the dialog area before the button bar, so composite already exists here.
		createButton(parent, IDialogConstants.OK_ID, Messages.getMessage(composite.isCreate()
				? "unlockDatabaseDialog.create" : "unlockDatabaseDialog.unlock"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.getMessage("unlockDatabaseDialog.exit"), false);
	}

	/**
	 * Not shown once the workbench closes, when closing the database locks it.
	 */
	@Override
	public int open() {
		if (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().isClosing()) {
			return CANCEL;
		}
		ActivityController.getInstance().activeDialog = this;
		return super.open();
	}

	@Override
	protected void okPressed() {
		String password = composite.getPassword();
		// A null password leaves the dialog open and does nothing.
		if (password == null) {
			return;
		}
		ActivityController app = ActivityController.getInstance();
		boolean loggedIn = false;
		if (composite.isCreate()) {
			// In create mode, a failure of logIn, setState or openFolder is reported and leaves
			// loggedIn false.
			try {
				BaseController.getDatabase().logIn(password, true);
				app.setState(0);
				app.openFolder(password);
				loggedIn = true;
			} catch (RuntimeException e) {
				app.reportError(e);
			}
		} else {
			LoginJob job = new LoginJob(password);
			app.runWithProgress(job);
			loggedIn = job.loggedIn;
		}
		if (loggedIn) {
			app.runLater(new WindowCloser(this));
		} else if (getShell() != null && !getShell().isDisposed()) {
			composite.clear();
			// the progress and error dialogs took the default button away
			getShell().setDefaultButton(getButton(IDialogConstants.OK_ID));
		}
	}

	/**
	 * Without an open database there is nothing to show: the program ends.
	 */
	@Override
	protected void cancelPressed() {
		super.cancelPressed();
		ActivityController.getInstance().runLater(new Runnable() {
			public void run() {
				PlatformUI.getWorkbench().close();
			}
		});
	}

	@Override
	public boolean close() {
		// This flag is set before super.close and kept even if that close is refused, so isClosing
		// stays true from the first attempt.
		closing = true;
		ActivityController app = ActivityController.getInstance();
		// activeDialog is cleared only while it still points to this dialog, which leaves any
		// other dialog in place.
		if (app.activeDialog == this) {
			app.activeDialog = null;
		}
		return super.close();
	}

	public boolean isClosing() {
		return closing;
	}
}
