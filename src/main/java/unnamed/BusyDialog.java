/*
 * Builds a dialog with a wrapped message above an indeterminate progress bar and no buttons;
 * because opening does not block, whoever opens it must keep a reference and call close when the
 * sync ends.
 */
package unnamed;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Tells the user that a sync holds the database. It does not block the caller: the sync's end
 * closes it.
 */
public class BusyDialog extends Dialog {

	public BusyDialog(Shell parentShell) {
		super(parentShell);
		// Without this, open would run the event loop until the dialog closes and stall the
		// caller.
		setBlockOnOpen(false);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.getMessage("syncControllerDialog.title"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		new Label(area, SWT.WRAP).setText(Messages.getMessage("busyDialog.message"));
		ProgressBar bar = new ProgressBar(area, SWT.INDETERMINATE);
		bar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return area;
	}

	/**
	 * Left empty so the dialog shows no OK or Cancel button.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	}
}
