/*
 * Task callback that ignores completion and forwards any error to the host controller's error
 * reporting.
 */
package unnamed;

import com.fensalix.bfolders.base.TaskCallback;

class ErrorForwarder implements TaskCallback {

	final RepairDatabaseCallback owner;

	ErrorForwarder(RepairDatabaseCallback owner) {
		this.owner = owner;
	}

	public void onComplete() {
	}

	public void onError(Throwable ex) {
		owner.host.controller.reportError(ex);
	}
}
