/*
 * When a navigation state is current, this task cancels its pending edit through the item manager
 * and then flushes the controller; isEnabled always reports false.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;

public class CleanupAction extends UiTask {

  private Navigator store = BaseController.getInstance().getItemManager();
  private BaseController app = BaseController.getInstance();

  public boolean isEnabled() {
    return false;
  }

  @Override
  protected void execute() {
    NavState state = store.getCurrentState();
    if (state != null) {
      // Restore original state
      store.cancelEdit(state);
      app.flush();
    }
  }
}
