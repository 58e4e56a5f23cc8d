/*
 * Create-item handler whose item type id is the fixed string "jla:Card".
 */
package unnamed;

public class CardItemType extends AbstractCreateItemHandler {

	@Override
	public String getItemTypeId() {
		return "jla:Card";
	}

}
