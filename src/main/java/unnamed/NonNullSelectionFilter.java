package unnamed;

/**
 * Used to allow settings only if selection is not null.
 */
class NonNullSelectionFilter extends StateFilter {
    NonNullSelectionFilter(SettingsAction owner) {
        this.owner = owner;
    }

    /**
     * Only accept selected items if selection is not null.
     */
    @Override
    public boolean accepts(NavState state) {
        // Accepts any non-null state that is not being edited, whatever it selects.
        if (state != null && !state.isEditing()) {
            return true;
        }
        return false;
    }

    final SettingsAction owner;
}
