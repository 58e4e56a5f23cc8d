package unnamed;

class UnlockedItemFilter extends StateFilter {
	final Navigator owner;

	UnlockedItemFilter(Navigator selectionHolder) {
		owner = selectionHolder;
	}

	/**
	 * Accepts a state only if it exists and its node kind is not hidden.
	 */
	@Override
	public boolean accepts(NavState state) {
		return state != null && !state.getKind().isHidden();
	}
}
