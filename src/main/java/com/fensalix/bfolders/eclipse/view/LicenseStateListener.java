/*
 * Forwards every license state change to the status line view so it redisplays the license status
 * text.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.LicenseEvent;
import unnamed.LicenseListener;

class LicenseStateListener implements LicenseListener { 
	final StatusLineView view;
	
	LicenseStateListener(StatusLineView view) {
		this.view = view;
	}
	
	public void licenseStateChanged(LicenseEvent evt) {
		view.refreshLicense();
	}
}
