package unnamed;

public class ReloadAction extends ActionHandler {

    /**
     * Refreshes through the controller and ignores the event's contents.
     */
    public void handleAction(ViewEvent te ) {
        controller.refresh();
    }
    
    @Override
    protected ItemSetup createFilter() {
        return new EligibilityFilter( this );
    }
}
