/*
 * Keeps the status line's selection-count, item-count and license texts current. The constructor
 * registers navigation and license listeners and shows the license text once; onComplete
 * unregisters them.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.ActivityController;
import unnamed.Callback;
import unnamed.Messages;
import unnamed.NavState;

public class StatusLineView implements Callback {

	final ActivityController app = ActivityController.getInstance();
	
	private NavigationListener navigationListener = new NavigationListener(this);
	private LicenseStateListener licenseListener = new LicenseStateListener(this);
	
	public StatusLineView() {
		app.getItemManager().addListener(navigationListener);
		app.getLicenseManager().addLicenseListener(licenseListener);
		refreshLicense();
	}
	
	public void onComplete() {
		app.getItemManager().removeListener(navigationListener);
		app.getLicenseManager().removeLicenseListener(licenseListener);
	}
	
	final void scheduleStatusUpdate(NavState selection) {
		// The item count needs a transaction, so it runs as a StatusTextUpdate through
		// runInTransaction.
		app.runInTransaction(new StatusTextUpdate(this, selection));
	}
	
	final void showSelectionCount(NavState selection) {
		// A null selection clears the text; a null selection array counts as 0, and 3 selected
		// items give the message followed by 3.
		String msg = "";
		if (selection != null) {
			msg = Messages.getMessage("statusLineView.itemsSelected");
			int selectionCount = 0;
			Object[] selected = selection.getSelection();
			if (selected != null) {
				selectionCount = selected.length;
			}
			msg = msg+selectionCount;
		}
		app.setSelectionStatus(msg);
	}
	
	final void refreshLicense() {
		app.setLicenseStatus(app.getLicenseManager().getStatusText());
	}
}
