package unnamed;

/**
 * Accepts locations that have an item and are not root locations.
 */
class AvailablePredicate extends StateFilter {

    final ItemCommand owner;

    /**
     * Creates predicate working for given handler.
     */
    AvailablePredicate(ItemCommand owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(NavState location) {
        // Needs a non-null location with an item that is not the root; the owner is not consulted.
        return
            location != null &&
            location.getItem() != null && !location.isRoot();
    }
}
