/*
 * Node-kind action that always uses Handlers.thirdHandler.
 */
package unnamed;

public class DefaultAction extends NodeKindAction {

	public DefaultAction() {
		super( Handlers.thirdHandler );
	}
	
}
