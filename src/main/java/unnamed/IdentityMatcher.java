package unnamed;

/**
 * Matches only itself, by reference. Any other matcher is neither the same nor included.
 */
class IdentityMatcher implements ItemMatcher {
    public boolean isSameAs(ItemMatcher name) {
        if (name == this) {
            return true;
        }
        return false;
    }

    public boolean includes(ItemMatcher name) {
        if (name == this) {
            return true;
        }
        return false;
    }
}
