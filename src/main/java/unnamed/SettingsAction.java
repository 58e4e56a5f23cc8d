package unnamed;

public class SettingsAction extends ActionHandler {

    Navigator settings;

    public SettingsAction() {
	// Captured once in the constructor rather than looked up on each use.
	this.settings = controller.getNavigator();
    }

    public void execute( ViewEvent te ) {
	controller.runOperation( new SelectionOperation( this ), null );
    }

    @Override
    protected ItemSetup createView() {
	return new NonNullSelectionFilter( this );
    }
}
