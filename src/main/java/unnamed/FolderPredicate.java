package unnamed;

/**
 * Accepts locations whose handler is the folder handler.
 */
class FolderPredicate extends StateFilter {

    final GroupHandler owner;

    /**
     * Creates predicate working for given handler.
     */
    FolderPredicate(GroupHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(NavState location) {
        // A null location, or one being edited, is rejected; the owner handler is not consulted.
        return
            location != null && !location.isEditing() &&
            location.getKind() == Handlers.thirdHandler;
    }
}
