package unnamed;

/**
 * Shows or hides the tray icon when the preferences change.
 */
class AdvisorPreferenceListener implements Callback {
	final MainWindowAdvisor advisor;

	AdvisorPreferenceListener(MainWindowAdvisor advisor) {
		this.advisor = advisor;
	}

	public void onComplete() {
		ActivityController.getInstance().runLater(new Runnable() {
			public void run() {
				advisor.updateTrayItem();
			}
		});
	}
}
