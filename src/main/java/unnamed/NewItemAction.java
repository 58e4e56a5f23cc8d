package unnamed;

public class NewItemAction extends ActionHandler {

	/**
	 * Creates a new item relative to the navigator's current state. The event is not used.
	 */
	public void run( ViewEvent e ) {
	    new NewItemTask( controller
	        .getNavigator().getCurrentState(), controller )
	        .run();
	    }

	@Override
	protected ItemSetup createView() {
		return new ItemFilter( this );
	}

}
