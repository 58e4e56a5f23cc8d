package unnamed;

/**
 * Common handling for all "open item" commands
 * 
 * 
 */
abstract class OpenItemCommand extends NavigatorCommand {

  /**
   * Override to construct the right implementation for this command
   */
  @Override
  protected CommandHandler createFilter() {
    return new OpenItemHandler(this);
  }

  protected void openItem(boolean openInNewWindow) {
    final NavState state = controller.getNavigator().getCurrentState();

    // Any failed check makes the open a silent no-op.
    if (!canOpen(state)) {
      return;
    }

    controller.getItemOpener().open(state.getItem(), openInNewWindow);
  }

  /**
   * Check if it is appropriate to update what is for display
   * 
   * @param state
   * @return true if can update the display
   */
  protected boolean canOpen(NavState state) {
    // Opening needs a state in a multi-item view mode, with an item present and no edit in
    // progress.
    if (state == null) {
      return false;
    }

    if (!state.getViewMode().isMultiItem()) {
      return false;
    }

    if (state.getItem() == null || state.isEditing()) {
      // Need an item to select
      return false;
    }

    return true;
  }
}
