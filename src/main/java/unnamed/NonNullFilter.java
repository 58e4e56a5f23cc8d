/*
 * Accepts a navigation state exactly when GoToItemsOperation.canRun accepts it; the owner is kept
 * but not consulted.
 */
package unnamed;

class NonNullFilter extends StateFilter {
    NonNullFilter(ItemActionOperation owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(NavState state) {
        return GoToItemsOperation.canRun(state);
    }

    final ItemActionOperation owner;
}
