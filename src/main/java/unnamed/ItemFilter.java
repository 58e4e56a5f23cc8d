package unnamed;

class ItemFilter extends StateFilter {
  final NewItemAction owner;

  ItemFilter( NewItemAction owner ){
    this.owner = owner;
  }

  @Override
  public boolean accepts( NavState state ){
    // New items go into a folder of a kind that takes them, while nothing is edited.
    return state != null && !state.isEditing() && state.getKind().canCreateItems();
  }
}
