package com.fensalix.bfolders.base;

/**
 * Services that run while running is set. StartTaskRunner applies it: it starts the services while
 * it is set and shuts them down once it is cleared.
 */
abstract class ServiceTask {

	boolean running;

	/**
	 * Runs r on the UI thread ms from now.
	 */
	protected abstract void postDelayed(Runnable r, int ms);

	/**
	 * Services that need no start run from the moment they exist.
	 */
	protected void startServices() {
	}

	protected abstract void shutdownServices();

	/**
	 * Starts the services, or shuts them down, now.
	 */
	void setRunning(boolean running) {
		this.running = running;
		new StartTaskRunner(this).run();
	}
}
