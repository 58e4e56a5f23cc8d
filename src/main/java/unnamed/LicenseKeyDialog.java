/*
 * Dialog with one multi-line, scrollable text field for a license key. The field is filled from
 * licenseKey when the area is built, and its text is copied back to licenseKey only when OK is
 * pressed. The return code starts as CANCEL, so closing the dialog any other way reads as cancel.
 */
package unnamed;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LicenseKeyDialog extends Dialog {
	
	/**
	 * Read when the dialog area is built and written on OK; a null value makes SWT's Text.setText
	 * throw.
	 */
	String	licenseKey;

	@Override
	protected Control createDialogArea( Composite parent) { 	
		getShell().setText(Messages.getMessage("licenseDialog.licenseKey"));		
		Composite area = (Composite) super.createDialogArea(parent);
		
		composite = new Composite(area, SWT.NONE);
		GridLayout gridLayoutDialogArea = new GridLayout(1, false);
		composite.setLayout(gridLayoutDialogArea);
		
		GridData gridData = new GridData();
		gridData.widthHint = convertHorizontalDLUsToPixels(334);
		gridData.heightHint = convertHorizontalDLUsToPixels(67);
		
		keyLabel = new Label(composite, SWT.NONE);
		keyLabel.setText(String.format("%s:", Messages.getMessage("licenseDialog.licenseKey")));
		keyText = new Text(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		keyText.setLayoutData(gridData);
		keyText.setText(licenseKey);
		
		applyDialogFont( area );

		return composite;
	}

	private Text	keyText = null;
	private Label	keyLabel = null;
	private Composite	composite;

	public LicenseKeyDialog(Shell parentShell) {
		super(parentShell);
		setReturnCode( CANCEL );
	}

	@Override
	protected void okPressed() {
		// The text is read here, before super.okPressed closes the dialog, because the widgets are
		// disposed once it closes.
		licenseKey = keyText.getText();
		super.okPressed();
	}

}
