/*
 * Shows an information dialog with one OK button over the controller's shell, and puts the report
 * into a custom area below the message.
 */
package unnamed;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A message over the main window with a report below it, in a read-only text that scrolls.
 */
public class ReportMessageDialog extends MessageDialog {
	private final String report;

	public ReportMessageDialog(String title, String message, String report) {
		super(ActivityController.getInstance().getShell(), title, null, message, INFORMATION,
				new String[] { IDialogConstants.OK_LABEL }, 0);
		this.report = report;
		// RESIZE lets the user enlarge the dialog, and the report text grows with it.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		text.setText(report);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The hints are in dialog units, so the text starts at 300 by 120 DLUs whatever the font
		// size.
		data.widthHint = convertHorizontalDLUsToPixels(300);
		data.heightHint = convertVerticalDLUsToPixels(120);
		text.setLayoutData(data);
		return text;
	}
}
