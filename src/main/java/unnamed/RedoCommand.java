package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;

/**
 * Platform independent implementation of "Redo" command
 * 
 */
public class RedoCommand extends HandledCommand {
  /**
   * Redo in the background
   */
  public void runRedo(CommandEvent event) {
    // Run in a background job
    BaseController.getInstance().executeInBackground(new RedoJob(this), null);
  }

  /**
   * Register a particular implementation as the handler for the this command
   */
  @Override
  public void registerCommand() {
    // This object is registered under the redo command id, so events for that id reach this
    // instance.
    BaseController.getInstance().registerHandler(this, "com.fensalix.bfolders.redo"); // $NON-NLS-1$
  }

  /**
   * Override to construct the implementation of the "redo" handler
   */
  @Override
  protected CommandHandler createRedoHandler() {
    return new RedoHandler(this);
  }

  /**
   * Redo the last operation
   */
  @Override
  public void redo() {
    controller.getUndoManager().redo(null, false, true, false);
  }

  /**
   * Does the current item support the redo action
   */
  @Override
  public boolean isRedoEnabled() {
    // Enablement and getRedoAction query the undo manager with the same context, so they agree on
    // what can be redone.
    return controller.getUndoManager().canRedo(super.context);
  }

  /**
   * Get the redo action for the current object
   */
  @Override
  public UndoableAction getRedoAction() {
    return controller.getUndoManager().getRedoAction(super.context);
  }

  /**
   * Get the label for this action to display to the user
   */
  @Override
  public String getLabel() {
    return CMsg.getMessage("redoHandler.redo"); // $NON-NLS-1$
  }

}
