package unnamed;

/**
 * Handler of paste. As a result of handling creates PasteEvent.
 */
public class PasteHandler extends ActionHandler {

    /**
     * Does nothing unless the current state is pastable; otherwise it dispatches a PasteEvent for
     * the current item.
     */
    public void handleAction(ViewEvent event) {
        FormContext target = controller.getItemManager().getCurrentState();
        if (!isPastable(target)) {
            return;
        }
        controller.handleEvent(
                new PasteEvent(target.getItem(), controller),
                null);
    }

    /**
     * Pasting requires a non-null context whose accessor is hidden, with an item, not read-only,
     * and whose accessor reports that item as not editable.
     */
    static boolean isPastable(FormContext ecxt) {
        if (ecxt == null) {
            return false;
        }
        if (!ecxt.getAccessor().isHidden()) {
            return false;
        }
        if (ecxt.getItem() != null && !ecxt.isReadOnly()) {
            if (ecxt.getAccessor().canEdit(ecxt.getItem())) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected ItemSetup createFilter() {
        return new PasteSetup(this);
    }

}
