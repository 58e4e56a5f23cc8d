package unnamed;

public class ReloadAction extends ActionHandler {

    /**
     * Refreshes through the controller and ignores the event's contents.
     */
    public void execute( ViewEvent te ) {
        controller.refresh();
    }
    
    @Override
    protected ItemSetup createView() {
        return new ReloadSetup( this );
    }
}
