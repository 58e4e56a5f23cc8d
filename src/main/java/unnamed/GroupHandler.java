package unnamed;

/**
 * Creates a folder in the folder tree, asking for its title.
 */
public class GroupHandler extends AbstractCreateItemHandler {

	@Override
	public String getItemTypeId() {
		return FolderItemType.TYPE_ID;
	}

	@Override
	protected ItemSetup createFilter() {
		return new FolderPredicate(this);
	}
}
