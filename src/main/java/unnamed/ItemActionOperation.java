package unnamed;

/**
 * Action that shows the item of the current navigation state.
 */
public class ItemActionOperation extends ActionHandler {

    public void handleAction(ViewEvent event) {
        // Uses the navigator state at the moment the action fires.
        controller.executeTask(new ShowItemOperation(controller.getItemManager().getCurrentState()), null, null);
    }

    @Override
    protected ItemSetup createFilter() {
        // Enablement follows GoToItemsOperation.canRun through NonNullFilter.
        return new NonNullFilter(this);
    }

}
