/*
 * Keeps one ItemActionListener, fixed at construction, and hands it back on request.
 */
package unnamed;

public class ItemHolder {

  private final ItemActionListener item;  

  public ItemHolder( final ItemActionListener item ) {
    this.item = item;
  }

  public ItemActionListener getItem() {
    return this.item;
  }
}
