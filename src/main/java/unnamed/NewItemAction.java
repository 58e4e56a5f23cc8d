/*
 * Runs a new-item task on the current navigation state; enablement comes from ItemFilter.
 */
package unnamed;

public class NewItemAction extends ActionHandler {

	public void handleAction(ViewEvent e ) {
	    new NewItemTask( controller
	        .getItemManager().getCurrentState(), controller )
	        .run();
	    }

	@Override
	protected ItemSetup createFilter() {
		return new ItemFilter( this );
	}

}
