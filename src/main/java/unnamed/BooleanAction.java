/*
 * Turns any incoming action into a SetSortedOperation carrying the boolean fixed at construction,
 * which it runs through the controller.
 */
package unnamed;

public abstract class BooleanAction extends ActionHandler  {

    private boolean value;

    public BooleanAction( boolean newValue ) {
	this.value = newValue;
    }

    public void handleAction(ViewEvent te ) {
	SetSortedOperation change = new SetSortedOperation( value );
	controller.executeOperation( change, null );
    }
}
