/*
 * Accepts a navigation state only when it is non-null and its item is not the very same object as
 * the owner's item; the comparison is by reference.
 */
package unnamed;

class OtherItemFilter extends StateFilter {
  final ShowItemOperation owner;

  OtherItemFilter( ShowItemOperation owner ){
    this.owner = owner;
  }

  @Override
  public boolean accepts( NavState state ){
    return state != null && state.getItem() != owner.item;
  }
}
