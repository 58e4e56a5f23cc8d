package unnamed;

public class ResetAction extends BasicAction {

	/**
	 * Resets the controller; the event is not used.
	 */
	public void run( ViewEvent e ) {
		controller.reset();
	}
	
}
