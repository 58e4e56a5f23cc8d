package unnamed;

import com.fensalix.bfolders.eclipse.view.ItemListComposite;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides items for the list.
 */
class ItemsContentProvider implements IStructuredContentProvider {

    final ItemListComposite owner;

    /**
     * Content provider constructor.
     */
    ItemsContentProvider(ItemListComposite owner) {
        this.owner = owner;
    }

    /**
     * Returns the items of the current list.
     */
    public Object[] getElements(Object inputElement) {
        // inputElement is ignored; elements always come from the list controller's current items.
        return ActivityController.getInstance().getListController().getItems().toArray();
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(Viewer, Object, Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
