package unnamed;

/**
 * Adapts open item command to UI framework 'visible' status
 * state.
 */
class DelegatingPredicate extends StateFilter {

    final OpenItemCommand owner;

    /**
     * Creates predicate working for given handler.
     */
    DelegatingPredicate(OpenItemCommand owner) {
        this.owner = owner;
    }

    /**
     * Delegates to the owner command.
     */
    @Override
    public boolean accepts(NavState location) {
        // Visibility follows canOpen alone, so a null location reaches the owner unchecked.
        return owner.canOpen(location);
    }
}
