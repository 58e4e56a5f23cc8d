package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Base class for node kinds whose items come from an item source.
 * 
 */
public abstract class VirtualFolderKind extends ViewBase implements NodeKind {

    // ===================================================
    // METHODS
    // ===================================================

    public void execute(Transaction transaction, IProgressMonitor monitor) {
        // Clearing first keeps items from a previous load out of the reload.
        getSource().clearChildren();
        getSource().refresh(transaction);
    }

    public Object getRootItem(Transaction transaction) {
        return getSource();
    }

    public abstract VirtualFolder getSource();

    /**
     * Shows the kind's folder, running its query again, in a background job.
     */
    public void show() {
        BaseController.getInstance().executeInBackground(new ProgressTask() {
            @Override
            protected void execute(Transaction tx, IProgressMonitor monitor) {
                Navigator navigator = app.getItemManager();
                NavState current = navigator.getCurrentState();
                // Selecting the folder where it is already shown changes nothing, so the query is
                // run again through a refresh.
                if (navigator.selectNode(tx, monitor, VirtualFolderKind.this, getSource(), null) == current) {
                    navigator.refresh(current, tx, monitor);
                }
            }
        }, CMsg.getMessage("navigator.queryingDatabase"));
    }

    public boolean isBrowsable() {
        return true;
    }

    public boolean isSortable() {
        return false;
    }

    public boolean canModifyItems() {
        return true;
    }

    public boolean isVirtual() {
        return false;
    }

    /**
     * The computed folders have no place in the folder tree.
     */
    public boolean isHidden() {
        return true;
    }

    /**
     * The items shown can be edited, the computed folders cannot.
     */
    public boolean canEdit(Object item) {
        return !(item instanceof Nameable);
    }

    public boolean isShownAsFolder(Object item, Transaction transaction) {
        return false;
    }

    /**
     * Labels cannot be edited through this kind.
     */
    public boolean setLabel(Object operand, String message, Transaction transaction) {
        return false;
    }

    @Override
    public void reset() {
        // Drops loaded items without reloading them.
        getSource().clearChildren();
    }

    /**
     * Only Nameable objects belong here. getChildren and getParent cast without checking, so
     * callers must check isSupported first.
     */
    public boolean isSupported(Object item) {
        return item instanceof Nameable;
    }

    public Object[] getChildren(Object item, Transaction transaction) {
        Nameable named = (Nameable) item;
        return named.getChildren();
    }

    public boolean isAllowed(Object item, Transaction transaction) {
        return item instanceof Nameable;
    }

    public Object getParent(Object item, Transaction transaction) {
        Nameable named = (Nameable) item;
        return named.getParent();
    }

    @Override
    protected void onDispose() {

    }

    public boolean hasChildren(Object item, Transaction transaction) {
        return NodeKindSupport.hasChildren(this, item, transaction);
    }

}
