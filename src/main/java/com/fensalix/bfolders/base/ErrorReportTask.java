/*
 * Runnable that, when run, passes its stored Throwable to the owner's showErrorDialog.
 */
package com.fensalix.bfolders.base;

class ErrorReportTask implements Runnable {

	final BaseController owner;
	
	private final Throwable error;

	ErrorReportTask(BaseController owner, Throwable e) {
		super();
		this.owner = owner;
		this.error = e;
	}

	public void run() {
		owner.showErrorDialog(error);
	}
}
