package unnamed;

public class OpenAction extends ActionHandler {

	/**
	 * Opens the item through a job executed by the controller. The event is not used.
	 */
	public void handleAction(ViewEvent e ) {
		
		new OpenItemJob( controller ).start();
	}
	
}
