/*
 * Describes the task context item type as a lazily created singleton. Its one form holds a single
 * strongly styled title field that is shown only in edit mode. Display names come from the item's
 * title property and icons come from the form, and the type accepts no property types.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class TaskContextType extends ItemType {

  public static final String TASK_CONTEXT_ID = "jla:TaskContext";
  public static final String TITLE_PROPERTY = "jla:title";

  private static TaskContextType instance;
  private ItemForm form;

  private TaskContextType() {
    FormField[] properties = new FormField[] { new TextPropertyDescriptor(TITLE_PROPERTY,
        CMsg.getMessage("itemType.titleProperty"), // $NON-NLS-1$
        EditMode.EDIT_MODE_ONLY, ValueType.TITLE, TextStyle.STRONG) };
    // The form is built once in the constructor and returned by every getFormDescriptor call,
    // whatever the context.
    form = new ItemForm(TASK_CONTEXT_ID, CMsg.getMessage("taskContextItemType.taskContextFormDescriptor"), true,
        IconSource.TASK_CONTEXT_VIRTUAL_FOLDER, null, properties); // $NON-NLS-1$

  }

  public static TaskContextType getInstance() {
    // The instance is created on the first call and then reused; there is no synchronization
    // around this check.
    if (instance == null) {
      instance = new TaskContextType();
    }
    return instance;
  }

  @Override
  public String getDisplayName(Transaction tx, Object item, LabelSettings settings) {
    return tx.getPropertyAsText(item, TITLE_PROPERTY);
  }

  @Override
  void initItem(Transaction tx, Object item) {
    // Nothing to do
  }

  @Override
  public String getTypeName() {
    return "jla:TaskContext"; // $NON-NLS-1$
  }

  @Override
  public ItemForm getFormDescriptor(FormContext context) {
    return form;
  }

  @Override
  public IconSource getIcon(Transaction tx, Object item, LabelSettings settings) {
    return form.icon;
  }

  @Override
  public boolean acceptsType(String propertyName) {
    return false;
  }

}
