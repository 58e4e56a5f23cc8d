package unnamed;

/**
 * Accepts locations that have a stored item, not one of the virtual items at the root of search
 * results or the agenda.
 */
class AvailablePredicate extends StateFilter {

    final ActionHandler owner;

    /**
     * Creates predicate working for given handler.
     */
    AvailablePredicate(ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(NavState location) {
        // Needs a non-null location with a stored item; the owner is not consulted.
        return
            location != null &&
            location.getItem() != null && !(location.getItem() instanceof Nameable);
    }
}
