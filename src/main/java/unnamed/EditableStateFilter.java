/*
 * Accepts only non-null navigation states that are in edit mode.
 */
package unnamed;

class EditableStateFilter extends StateFilter {
	final ViewAction owner;

	EditableStateFilter(ViewAction owner) {
		this.owner = owner;
	}

	@Override
	public boolean accepts(NavState state) {
		if (state != null && state.isEditing()) {
			return true;
		}
		return false;
	}
}
