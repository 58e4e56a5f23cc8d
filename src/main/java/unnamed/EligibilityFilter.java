package unnamed;

// Only states that are present and not being edited are eligible
class EligibilityFilter extends StateFilter {
	final ActionHandler owner;

	EligibilityFilter(ActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean accepts(NavState state) {

		// owner is not consulted, so eligibility depends only on the state.
		if (state == null || state.isEditing()) {
			return false;
		}

		return true;
	}

}
