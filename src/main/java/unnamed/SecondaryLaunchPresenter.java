package unnamed;

/**
 * Enables Launch in search results and the agenda, where it shows the one selected item in its
 * folder.
 */
class SecondaryLaunchPresenter extends StateFilter {
	final LaunchHandler owner;

	SecondaryLaunchPresenter(LaunchHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean accepts(NavState state) {
		return state.getSelection() != null && state.getSelection().length == 1;
	}
}
