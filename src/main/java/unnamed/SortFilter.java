package unnamed;

/**
 * Enables sorting in the folders that have a place in the tree, while nothing is edited.
 */
class SortFilter extends StateFilter {

	@Override
	public boolean accepts(NavState state) {
		return state != null && !state.getKind().isHidden() && !state.isEditing();
	}
}
