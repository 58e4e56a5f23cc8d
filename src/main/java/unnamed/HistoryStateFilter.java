package unnamed;

/**
 * Enables a history command while its history has a step and no item is being edited.
 */
class HistoryStateFilter extends StateFilter {
	final AbstractHistoryHandler owner;

	HistoryStateFilter(AbstractHistoryHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean accepts(NavState state) {
		return (state == null || !state.isEditing()) && owner.isEnabled();
	}
}
