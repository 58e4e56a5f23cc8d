/*
 * Presents a parentless virtual agenda folder whose children are a task list followed by one
 * folder per task context, led by a folder for no context. refresh rebuilds the cached children
 * and pushes them into the shared model under the agenda root. getChildren only reads that cache,
 * so it returns an empty array until refresh has run.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ModelSupport;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.base.ViewProvider;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.ArrayList;
import java.util.List;

public class AgendaVirtualFolder extends VirtualFolder {

  BaseController app;

  // Cached children
  private List folders;

  public AgendaVirtualFolder(BaseController app) {
    this.app = app;
  }

  @Override
  public Object[] getChildren() {
    if (folders == null) {
      // No cached children yet - return none
      return new Object[0];
    }
    return folders.toArray();
  }

  @Override
  public Object getParent() {
    return null;
  }

  @Override
  public String getName(LabelSettings context, Transaction tx) {
    return CMsg.getMessage("agendaVirtualFolder.agenda");
  }

  @Override
  public IconSource getIcon() {
    return IconSource.AGENDA_VIRTUAL_FOLDER;
  }

  /**
   * Builds a new list on each call and leaves the cache alone. With two stored contexts it yields
   * four entries: the task list, the no-context folder, then the two context folders.
   */
  public List buildChildren(Transaction tx) {
    List folders = new ArrayList();

    // Add Task List first
    folders.add(new TaskListFolder(this));

    // Check for task contexts
    List taskContexts = FolderOps.getTaskContexts(tx);

    // Add a blank entry at the start
    taskContexts.add(0, UniqueID.createNull());

    // Create new folders
    for (int i = 0; i < taskContexts.size(); i++) {
      UniqueID contextId = (UniqueID) taskContexts.get(i);
      // The null placeholder inserted at index 0 becomes a null context id, which gives the folder
      // for tasks without a context.
      if (contextId.isNull()) {
        contextId = null;
      }
      folders.add(new TaskContextFolder(contextId, this));
    }

    return folders;
  }

  @Override
  public void refresh(Transaction tx) {

    // Build list of folders
    folders = buildChildren(tx);

    // Update the model
    ObjectSupport.updateChildren(FolderOps.getAgendaRoot(tx), folders, ModelSupport.getInstance().getModel(), tx);

  }

  @Override
  public void clearChildren() {
    // Each child is disposed before the list is cleared. The list stays non-null but empty, so
    // getChildren returns no children until the next refresh.
    if (folders != null) {
      // Let each child free up its resources
      for (ViewProvider j : (List<ViewProvider>) folders) {
        j.dispose();
      }
      folders.clear();
    }
  }


}
