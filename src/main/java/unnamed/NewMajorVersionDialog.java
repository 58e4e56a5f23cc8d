/*
 * Shows a notice that a new major version is available, with a heading, a wrapped remark, and two
 * links. Clicks on the links go to listeners that receive this dialog. createDialogArea builds the
 * content and the button bar holds only OK.
 */
package unnamed;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class NewMajorVersionDialog extends Dialog {

	public NewMajorVersionDialog( Shell shell ) {
		super( shell );
	}
	
	@Override
	protected Control createDialogArea( Composite parent ) {
		getShell().setText( "New major version" );
			
		// The base class supplies the composite with a grid layout; the controls below are added
		// to it in display order.
		final Composite comp = (Composite) super.createDialogArea( parent );        

		final GridData dialogLayout = new GridData();
		// Gives the heading a preferred width of 300 horizontal dialog units, converted to pixels
		// from the dialog's font metrics.
		dialogLayout.widthHint = convertHorizontalDLUsToPixels( 300 );		
		Label selectLabel = new Label( comp, SWT.NONE );
		selectLabel.setText( "New major version of B-Folders available" );
		selectLabel.setLayoutData( dialogLayout );
		
		// An empty label fills one grid cell to leave a gap between the heading and the remark.
		Label spacer = new Label (comp, SWT.NONE);
		Label remark = new Label(comp, SWT.WRAP);
		remark.setText("You can evaluate the new major version without any effect on your B-Folders 4 setup.");
		
		Link linkHelpMajorVersion = new Link(comp, SWT.NONE);
		linkHelpMajorVersion.addSelectionListener( new WhatsNewLinkListener( this ) );
        // The anchor tags make the whole text the clickable part of the link.
        linkHelpMajorVersion.setText( "<a>What's new?</a>" );
        
        Link linkDownload = new Link(comp, SWT.NONE);
        linkDownload.addSelectionListener( new DownloadLinkListener( this ) );
        linkDownload.setText( "<a>Download</a>" );
        
		// Applies the dialog font to every control created above.
		applyDialogFont( comp );

		return comp;
	}

	/**
	 * A single OK button, made the default button; the base class's OK handling closes the dialog.
	 */
	protected void createButtonsForButtonBar( final Composite parent ) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }
}
