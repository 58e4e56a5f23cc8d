package unnamed;

class ItemFilter extends StateFilter {
  final NewItemAction owner;

  ItemFilter( NewItemAction owner ){
    this.owner = owner;
  }

  @Override
  public boolean accepts( NavState state ){
    // Acceptance depends only on whether NavStates treats the state as valid.
    return NavStates.isValid( state );
  }
}
