package unnamed;

public class OpenAction extends ActionHandler {

	/**
	 * Opens the item through the default action job. The event is not used.
	 */
	public void handleAction(ViewEvent e ) {
		
		new DefaultActionJob().start();
	}
	
}
