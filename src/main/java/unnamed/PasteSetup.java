package unnamed;

/**
 * Enables copying while PasteHandler.isPastable accepts the state.
 */
class PasteSetup extends StateFilter {
	final PasteHandler owner;

	PasteSetup(PasteHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean accepts(NavState state) {
		return PasteHandler.isPastable(state);
	}
}
