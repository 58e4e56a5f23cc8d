package unnamed;

/**
 * Tells the workbench of a new navigator location, so that the expressions reading the "location"
 * variable are evaluated again.
 */
class LocationChangeNotifier implements NavListener {
	final LocationSourceProvider provider;

	LocationChangeNotifier(LocationSourceProvider provider) {
		this.provider = provider;
	}

	public void navigationChanged(final StateChange change) {
		ActivityController.getInstance().runLater(new Runnable() {
			public void run() {
				provider.locationChanged(change.getState());
			}
		});
	}
}
