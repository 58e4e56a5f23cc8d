package unnamed;

import org.eclipse.jface.action.Action;

class DeleteAction extends Action {

    final ItemListView view;

    /**
     * Creates action.
     */
    public DeleteAction(ItemListView view) {
        super(Messages.getMessage("cmd.delete.name"));
        this.view = view;
    }

    /**
     * Executes the delete command.
     */
    public void run() {
        // Acts on the list controller's selection; the stored view is not read here.
        ActivityController.getInstance().getListController().deleteSelected();
    }
}
