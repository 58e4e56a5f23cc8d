package unnamed;

public class ReloadAction extends ActionHandler {

    /**
     * Re-reads what the window shows through the controller and ignores the event's contents.
     */
    public void handleAction(ViewEvent event) {
        controller.reload();
    }
    
    @Override
    protected ItemSetup createFilter() {
        return new EligibilityFilter( this );
    }
}
