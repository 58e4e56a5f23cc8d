package unnamed;

import com.fensalix.bfolders.base.DisplayContext;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class TaskContextType extends ItemType {

  public static final String TASK_CONTEXT_ID = "jla:TaskContext";
  public static final String TITLE_PROPERTY = "jla:title";

  private static TaskContextType instance;
  private ItemTypeDescriptor itemType;

  private TaskContextType() {
    PropertyDescriptor[] properties = new PropertyDescriptor[] { new TextPropertyDescriptor(TITLE_PROPERTY,
        CMsg.getMessage("itemType.titleProperty"), // $NON-NLS-1$
        EditMode.EDIT_MODE_ONLY, ValueType.TITLE, TextStyle.STRONG) };
    // The descriptor ties this type to the task context virtual folder. getVirtualFolderType
    // returns that folder type for every item.
    itemType = new ItemTypeDescriptor(TASK_CONTEXT_ID, CMsg.getMessage("taskContextItemType.taskContextFormDescriptor"), true,
        FolderType.TASK_CONTEXT_VIRTUAL_FOLDER, null, properties); // $NON-NLS-1$

  }

  /**
   * One shared instance, created on the first call and reused afterwards.
   */
  public static TaskContextType getInstance() {
    if (instance == null) {
      instance = new TaskContextType();
    }
    return instance;
  }

  @Override
  public String getText(Transaction tx, Object exemplar, DisplayContext context) {
    return tx.getPropertyAsText(exemplar, TITLE_PROPERTY);
  }

  @Override
  void onCreate(Transaction tx, Object exemplarBlock) {
    // Nothing to do
  }

  @Override
  public String getTypeName() {
    // Same string as TASK_CONTEXT_ID, so keep the two in step.
    return "jla:TaskContext"; // $NON-NLS-1$
  }

  @Override
  public ItemTypeDescriptor getItemType(ViewContext context) {
    return itemType;
  }

  @Override
  public FolderType getVirtualFolderType(Transaction tx, Object item, DisplayContext context) {
    return itemType.folderType;
  }

  @Override
  public boolean isVisibleTo(String propertyName) {
    // This reports every property as not visible, whatever its name.
    return false;
  }

}
