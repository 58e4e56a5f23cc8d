package unnamed;

public abstract class ViewAction extends ActionHandler {

	/**
	 * Every subclass is enabled only while an item is edited.
	 */
	@Override
	protected ItemSetup createFilter() {
		return new EditableStateFilter( this );
	}
	
}
