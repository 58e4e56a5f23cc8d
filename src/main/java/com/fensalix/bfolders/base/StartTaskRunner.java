package com.fensalix.bfolders.base;

class StartTaskRunner implements Runnable {
	final ServiceTask task;

	StartTaskRunner(ServiceTask task) {
		this.task = task;
	}

	/**
	 * Services start only while task.running is set, but shutdownServices runs after every call.
	 */
	public void run() {
		if (task.running) {
			task.startServices();
		}
		task.shutdownServices();
	}
}
