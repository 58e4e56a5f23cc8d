/*
 * On any action it runs a SelectAllTask through the controller; its filter keeps it enabled only
 * when the selection is not null.
 */
package unnamed;

public class SettingsAction extends ActionHandler {

    Navigator navigator;

    public SettingsAction() {
	// controller is read in the constructor body, after the base constructor has run.
	this.navigator = controller.getItemManager();
    }

    public void handleAction(ViewEvent event) {
	controller.executeTask( new SelectAllTask( this ), null, null );
    }

    @Override
    protected ItemSetup createFilter() {
	return new NonNullSelectionFilter( this );
    }
}
