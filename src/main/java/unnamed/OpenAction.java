package unnamed;

public class OpenAction extends BasicAction {

	/**
	 * Opens the item through a job executed by the controller. The event is not used.
	 */
	public void run( ViewEvent e ) {
		
		controller.execute( new OpenItemJob( controller ), null );
	}
	
}
