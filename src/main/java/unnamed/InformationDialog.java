package unnamed;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * A message with an OK button over the main window.
 */
public class InformationDialog extends MessageDialog {

	public InformationDialog(String title, String message) {
		super(ActivityController.getInstance().getShell(), title, null, message, INFORMATION,
				new String[] { IDialogConstants.OK_LABEL }, 0);
	}
}
