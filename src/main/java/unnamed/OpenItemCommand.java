package unnamed;

/**
 * Common handling for all "open item" commands
 * 
 * 
 */
abstract class OpenItemCommand extends ActionHandler {

  /**
   * Override to construct the right implementation for this command
   */
  @Override
  protected ItemSetup createFilter() {
    return new DelegatingPredicate(this);
  }

  protected void openItem(boolean openInNewWindow) {
    final NavState state = controller.getItemManager().getCurrentState();

    // Any failed check makes the open a silent no-op.
    if (!canOpen(state)) {
      return;
    }

    // The default action of the item: a folder opens, a bookmark in the browser.
    new DefaultActionJob().start();
  }

  /**
   * Check if it is appropriate to update what is for display
   * 
   * @param state
   * @return true if can update the display
   */
  protected boolean canOpen(NavState state) {
    // Opening needs a state with an item present and no edit in progress.
    if (state == null) {
      return false;
    }

    if (state.getItem() == null || state.isEditing()) {
      // Need an item to select
      return false;
    }

    return true;
  }
}
