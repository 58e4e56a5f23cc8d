package unnamed;

/**
 * Handler of copy. As a result of handling creates PasteEvent, which puts the selected items on
 * the clipboard, ready to be pasted.
 */
public class PasteHandler extends ActionHandler {

    /**
     * Does nothing unless the current state has something to copy; otherwise it dispatches a
     * PasteEvent for the current item.
     */
    public void handleAction(ViewEvent event) {
        NavState target = controller.getItemManager().getCurrentState();
        if (!isPastable(target)) {
            return;
        }
        controller.handleEvent(
                new PasteEvent(target.getItem(), controller),
                null);
    }

    /**
     * Copying requires a non-null state with a stored item selected that is not being edited.
     */
    static boolean isPastable(NavState state) {
        if (state == null) {
            return false;
        }
        if (state.getItem() == null || state.getItem() instanceof Nameable) {
            return false;
        }
        return !state.isEditing();
    }

    @Override
    protected ItemSetup createFilter() {
        return new PasteSetup(this);
    }

}
