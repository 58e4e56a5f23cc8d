package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * Restores the stored folder path and selected item from the history root into the owner's view.
 */
class LocateLastFolderJob extends TransactionJob {
  final ActivityController owner;

  LocateLastFolderJob(ActivityController owner) {
    super(true);
    this.owner = owner;
  }

  /**
   * Show the previously visited folder in the user interface
   */
  @Override
  protected void execute(Transaction tx, IProgressMonitor monitor) {
    // Try to locate the last open folder
    Log.debug("Locating the last open folder");
    monitor.beginTask(CMsg.getMessage("retrieveLocationFromDatabaseJob.locateLastOpenFolder"), // $NON-NLS-1$
        0);

    // Get the history root
    Object historyRoot = FolderOps.getHistoryRoot(tx);

    // Retrieve the last selected item
    UniqueID selectedItemId = tx.getPropertyAsUniqueID(historyRoot, Navigator.SELECTED_ITEM_KEY);

    // Retrieve the current folder path
    Object[] folderPath = tx.getPropertyValues(historyRoot, Navigator.CURRENT_FOLDER_PATH_KEY);

    // Show the stored folder and item to the user
    owner.getItemManager().restoreLocation(tx, monitor, selectedItemId, folderPath);

    // Reload runs only after showLocation returns, inside the same job.
    BaseController.getInstance().reload();
  }

}
