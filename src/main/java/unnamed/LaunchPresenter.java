package unnamed;

/**
 * Enables Launch for a selected item that is not being edited. In search results and the agenda
 * the secondary filter decides.
 */
class LaunchPresenter extends StateFilter {
	private final ItemSetup secondary;

	LaunchPresenter(LaunchHandler owner) {
		secondary = owner.createSecondaryPresenter();
	}

	@Override
	public boolean accepts(NavState state) {
		if (state == null || state.getItem() == null) {
			return false;
		}
		if (state.getKind().isHidden()) {
			return ((StateFilter) secondary).accepts(state);
		}
		return !state.isEditing();
	}
}
