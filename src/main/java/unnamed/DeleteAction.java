/*
 * Menu action, labelled from the messages, that deletes the selected items through the shared list
 * controller.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.view.ItemListComposite;

import org.eclipse.jface.action.Action;

public class DeleteAction extends Action {

    final ItemListComposite view;

    /**
     * Creates action.
     */
    public DeleteAction(ItemListComposite view) {
        super(Messages.getMessage("cmd.delete.name"));
        this.view = view;
    }

    /**
     * Executes the delete command.
     */
    public void run() {
        // Works on the list controller's current selection, not on the view given to the
        // constructor.
        ActivityController.getInstance().getListController().deleteSelected();
    }
}
