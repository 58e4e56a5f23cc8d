/*
 * Item creation handler whose item type id is the fixed "jla:Task".
 */
package unnamed;

public class TaskItem extends AbstractCreateItemHandler {

	@Override
	public String getItemTypeId() {
		return "jla:Task";
	}

}
