package unnamed;

class OtherItemFilter extends StateFilter {
  final ItemOperation owner;

  OtherItemFilter( ItemOperation owner ){
    this.owner = owner;
  }

  @Override
  public boolean accepts( NavState state ){
    // Rejects null states and states on the owner's own item, compared by reference.
    return state != null && state.getItem() != owner.item;
  }
}
