package com.fensalix.bfolders.base;

class StartTaskRunner implements Runnable {
	final ServiceTask task;

	StartTaskRunner(ServiceTask task) {
		this.task = task;
	}

	/**
	 * Services start while task.running is set and shut down once it is cleared.
	 */
	public void run() {
		if (task.running) {
			task.startServices();
		} else {
			task.shutdownServices();
		}
	}
}
