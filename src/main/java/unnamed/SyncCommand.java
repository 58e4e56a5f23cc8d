package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * Platform specific overriding of command to actually do some work.
 * 
 */
public class SyncCommand extends SyncCommandBase {
  /**
   * Send a sync request
   * 
   */
  public void scheduleSync(ViewEvent event) {
    // The sync request goes through runSynchronously, not through a background job.
    BaseController.getInstance().runSynchronously(new SyncRequest(this));
  }
}
