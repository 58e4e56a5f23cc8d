/*
 * Action that only calls reset on the controller and ignores the event.
 */
package unnamed;

public class ResetAction extends ActionHandler {

	public void handleAction(ViewEvent e ) {
		controller.reset();
	}
	
}
