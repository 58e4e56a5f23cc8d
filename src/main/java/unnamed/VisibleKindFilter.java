/*
 * State filter that accepts only non-null states whose node kind is not hidden.
 */
package unnamed;

class VisibleKindFilter extends StateFilter {
	final Navigator owner;

	VisibleKindFilter(Navigator navigator) {
		owner = navigator;
	}

	@Override
	public boolean accepts(NavState state) {
		return state != null && !state.getKind().isHidden();
	}
}
