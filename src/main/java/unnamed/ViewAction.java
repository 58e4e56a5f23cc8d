package unnamed;

public abstract class ViewAction extends ActionHandler {

	/**
	 * Every subclass gets an EditableStateFilter as its view.
	 */
	@Override
	protected ItemSetup createView() {
		return new EditableStateFilter( this );
	}
	
}
