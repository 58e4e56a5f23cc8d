/*
 * Dialog for picking a folder in a filtered tree; on OK it runs a MoveItemsOperation built from
 * selectionHolder's current state and the given state. The tree shows the given state's node kind
 * expanded two levels and restores the static savedSelection, which is shared by all instances.
 * TreeFilter and TreeSelectionListener receive this dialog, and selectionHolder, a Navigator, is
 * disposed when the dialog closes.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.view.FancyItemLabelProvider;
import com.fensalix.bfolders.eclipse.view.FolderTreeContentProvider;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.FilteredTree;

/**
 * Used to pick target folder for move operation.
 */
public class MoveItemsDialog extends BannerDialog {

    public MoveItemsDialog(Shell parentShell, NavState folder) {
        super(parentShell);
        this.folder = folder;
        this.selectionHolder = new Navigator();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        final Composite composite = (Composite) super.createDialogArea(parent);

        // build the viewer for picking the folder
        FilteredTree filteredTree = new FilteredTree(composite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION, new TreeFilter(this));
        TreeViewer treeViewer = filteredTree.getViewer();
        final Tree tree = treeViewer.getTree();

        treeViewer.setContentProvider(new FolderTreeContentProvider());
        treeViewer.setLabelProvider(new FancyItemLabelProvider(tree));

        // The tree's input is the node kind of the given state, not its folder.
        treeViewer.setInput(folder.getKind());
        treeViewer.expandToLevel(2);

        // savedSelection is static, so one stored selection is restored in every instance; nothing
        // shown here writes it.
        if (savedSelection != null) {
            treeViewer.setSelection(savedSelection);
        }

        treeViewer.addSelectionChangedListener(new TreeSelectionListener(this, treeViewer));

        setTitle("Move Items");
        setMessage("Move items to the selected folder.");

        return composite;
    }

    @Override
    protected void okPressed() {
        MoveItemsOperation operation = new MoveItemsOperation(selectionHolder.getCurrentState(), folder);
        // The operation is started before super.okPressed closes the dialog, while selectionHolder
        // has not yet been disposed by close.
        ActivityController.getInstance().executeOperation(operation, null);
        super.okPressed();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Move Items");
        newShell.setSize(new Point(600, 500));
        Rectangle bounds = newShell.getMonitor().getBounds();
        Rectangle rect = newShell.getBounds();
        // The shell is centred on its monitor; for a 1920x1080 monitor at 0,0 and a 600x500 shell
        // the location is 660,290.
        newShell.setLocation(bounds.x + (bounds.width - rect.width) / 2, bounds.y + (bounds.height - rect.height) / 2);
    }

    @Override
    public boolean close() {
        // The navigator is disposed before the dialog itself closes.
        selectionHolder.dispose();
        return super.close();
    }

    Navigator selectionHolder;
    private NavState folder;
    static IStructuredSelection savedSelection;
}
