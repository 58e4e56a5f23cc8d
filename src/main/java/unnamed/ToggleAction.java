/*
 * Action that opens the current item by passing true to openItem.
 */
package unnamed;

public class ToggleAction extends OpenItemCommand {

    public void handleAction(ViewEvent e ) {
    	openItem( true );
    }
}
