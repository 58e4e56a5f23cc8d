/*
 * Background job that commits the owner's pending changes with the flag true, then logs out of the
 * shared BaseController database using BaseController.TRANSACTION_TIMEOUT, so logout only follows
 * a commit that returned normally.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.NotLoggedInException;

import unnamed.ControllerJob;

class AutoLogoutTask extends ControllerJob {

	final BaseController owner;

	AutoLogoutTask(BaseController owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	protected void execute(IProgressMonitor monitor) {
		try {
			owner.commit(monitor, true);
			BaseController.database.logOut(BaseController.TRANSACTION_TIMEOUT);
		} catch (DatabaseLockedException e) {
			// A locked database hands BaseController.LONG_DELAY_MS to retryAfter, while
			// NotLoggedInException is swallowed and the job ends without logging out.
			retryAfter(BaseController.LONG_DELAY_MS);
		} catch (NotLoggedInException e) {
		}
	}
}
