package unnamed;

import com.fensalix.bfolders.messages.CMsg;

/**
 * Platform independent implementation of "Redo" command
 * 
 */
public class RedoCommand extends AbstractHistoryHandler {
  /**
   * Redo in the background
   */
  public void handleAction(ViewEvent event) {
    // Run in a background job
    controller.executeInBackground(new UndoExecution(this, true), null);
  }

  /**
   * Evaluates the enabled state of this command (com.fensalix.bfolders.redo) again
   */
  @Override
  public void historyChanged() {
    refresh();
  }

  /**
   * Override to construct the implementation of the "redo" handler
   */
  @Override
  protected ItemSetup createFilter() {
    return new HistoryStateFilter(this);
  }

  /**
   * Drop the redo history
   */
  @Override
  public void discardHistory() {
    controller.getUndoManager().disposeHistory(null, false, true, false);
  }

  /**
   * Does the current item support the redo action
   */
  @Override
  public boolean isEnabled() {
    // Enablement and getOperation query the undo manager with the same context, so they agree on
    // what can be redone.
    return controller.getUndoManager().canRedo(undoScope);
  }

  /**
   * Get the redo action for the current object
   */
  @Override
  public Operation getOperation() {
    return controller.getUndoManager().getRedoOperation(undoScope);
  }

  /**
   * Get the label for this action to display to the user
   */
  @Override
  public String getLabel() {
    return CMsg.getMessage("redoHandler.redo"); // $NON-NLS-1$
  }

}
