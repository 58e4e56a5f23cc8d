/*
 * Background job that commits the owner's pending changes with the flag false, so it does not log
 * out, and posts an AutoSaveRefresh afterwards when the current navigator state is read-only.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.NotLoggedInException;

import unnamed.NavState;
import unnamed.ControllerJob;

class AutoSaveTask extends ControllerJob {

	final BaseController owner;

	AutoSaveTask(BaseController owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	protected void execute(IProgressMonitor monitor) {
		NavState state = owner.itemManager.getCurrentState();
		// With no current state nothing is committed and nothing is posted.
		if (state == null) {
			return;
		}
		// Read before the commit, so the refresh decision uses the flag as it stood when the job
		// started.
		boolean readOnly = state.isReadOnly();
		try {
			owner.commit(monitor, false);
			if (readOnly) {
				owner.post(new AutoSaveRefresh(this));
			}
		} catch (DatabaseLockedException e) {
			// Handled as in the auto-logout job: a locked database hands LONG_DELAY_MS to
			// retryAfter, and NotLoggedInException is ignored.
			retryAfter(BaseController.LONG_DELAY_MS);
		} catch (NotLoggedInException e) {
		}
	}
}
