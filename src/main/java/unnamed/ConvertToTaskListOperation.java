/*
 * Converts the selected folders into task lists inside one transaction. execute first checks
 * canConvert, then in bulk mode records the selection, clears it, and for each folder builds a
 * task list under the same parent, inserts it at the folder's position and deletes the folder. The
 * created lists are recorded and become the new selection. createTaskList rebuilds the folder's
 * subtree: notes become tasks through addTaskFromNote, nested folders become nested task lists,
 * and other children are copied. Any throwable leaves execute unchanged through sneakyThrow,
 * except an IllegalArgumentException, which becomes a UserException with a message.
 */
package unnamed;

import com.fensalix.bfolders.base.UserException;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.ItemIterator;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation used to convert folders to TaskLists
 * 
 */
public class ConvertToTaskListOperation extends TransactionOperation {
    public ConvertToTaskListOperation(NavState selectedItems) {
        super(CMsg.getMessage("convertToTaskListOperation.convertToTaskList"));

        this.selectedItems = selectedItems;
    }

    @Override
    protected void execute(Transaction transaction, IProgressMonitor monitor) {
        try {
            // canConvert rejects a null state, a kind that cannot modify items, a null selection,
            // or any selected item that is Nameable or not a folder; in those cases nothing is
            // changed or recorded.
            if (!canConvert(this.selectedItems, transaction)) {
                return;
            }

            List taskLists = new ArrayList();
            transaction.beginBulkMode();

            try {
                Object[] itemsToRemove = selectedItems.getSelection();
                // The selected folders are recorded before any of them is changed or deleted.
                getRecorder().record(itemsToRemove, transaction);
                // The cleared state is what setSelectedItems later receives, so the old selection
                // does not carry over to the deleted folders.
                selectedItems = navigation.clearSelection(selectedItems);

                // create the new tasklist items
                for (Object item : itemsToRemove) {
                    // canConvert has already rejected every other type, so in practice each
                    // selected item passes this check.
                    if ("jla:Folder".equals(transaction.getPrimaryType(item))) {
                        Object parent = transaction.getParentItem(item);
                        Object taskList = createTaskList(item, parent, transaction);
                        taskLists.add(taskList);
                        // add taskList at the original position
                        transaction.insertItem(parent, taskList, item, false);

                        // remove the folder
                        transaction.deleteItem(item);
                    }
                }

                // All created lists are recorded in one call, after the loop has finished.
                getRecorder().recordCreated(taskLists, transaction);

                // set selection
                navigation.setSelectedItems(selectedItems, taskLists.toArray(new Object[taskLists.size()]));
            } catch (IllegalArgumentException illegal) {
                // This covers an IllegalArgumentException from any transaction call made during
                // the conversion; the original exception is not attached to the message.
                throw new UserException(CMsg.getMessage("convertToTaskListOperation.conversionErrorMessage"));
            }
        } catch (Throwable t) {
            // Checked and unchecked throwables alike, including the UserException above, leave the
            // method as they are.
            throw sneakyThrow(t);
        }
    }

    /**
     * Adds a new task list under targetFolder with the folder's title, converts each child of the
     * folder into it, and returns the new list; the folder itself is not touched here.
     */
    private Object createTaskList(Object folder, Object targetFolder, Transaction transaction) {
        String title = transaction.getPropertyAsText(folder, "jlas:title");
        Object taskList = transaction.addItem(targetFolder, "jla:TaskList");
        transaction.setPropertyAsString(taskList, "jlas:title", title);
        // move all the children/properties to the tasklist
        ItemIterator children = transaction.getItems(folder);
        while (children.hasNext()) {
            Object child = children.nextItem();
            String primaryType = transaction.getPrimaryType(child);
            if ("jla:Note".equals(primaryType)) {
                addTaskFromNote(taskList, child, transaction);
            } else if ("jla:Folder".equals(primaryType)) {
                // The nested list is already attached under taskList by addItem, so the returned
                // value is not needed.
                createTaskList(child, taskList, transaction);
            } else {
                // Children of any other type are copied into the list rather than converted.
                transaction.copyItem(taskList, child);
            }
        }

        return taskList;
    }

    /**
     * Adds a task titled with the first line of the note; a longer note stays the task's note.
     */
    private void addTaskFromNote(Object taskList, Object note, Transaction transaction) {
        String text = transaction.getPropertyAsText(note, "jlas:note");
        Object task = transaction.addItem(taskList, "jla:Task");
        // For "Buy milk\n2 litres" the title becomes "Buy milk" and the note keeps the whole text
        // with the HAS_NOTE mixin; for the single line "Call back" the title is the text untrimmed
        // and no note is set.
        int end = text.indexOf('\n');
        transaction.setPropertyAsString(task, "jlas:title", end < 0 ? text : text.substring(0, end).trim());
        if (end >= 0) {
            transaction.setPropertyAsString(task, "jlas:note", text);
            transaction.addMixin(task, ResourceLocator.HAS_NOTE);
        }
    }

    /**
     * Only selected folders of a node kind that allows modification can be converted.
     */
    static boolean canConvert(NavState state, Transaction transaction) {
        if (state == null || transaction == null) {
            return false;
        }

        if (!state.getKind().canModifyItems()) {
            return false;
        }

        if (state.getSelection() == null) {
            return false;
        }
        Object[] items = state.getSelection();

        // An empty selection array never enters the loop, so it is accepted.
        for (Object item : items) {
            if (item instanceof Nameable) {
                return false;
            }

            if (!"jla:Folder".equals(transaction.getPrimaryType(item))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rethrows the given throwable without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so t itself is thrown; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) t;
    }

    /**
     * Replaced with the cleared navigation state during execute.
     */
    private NavState selectedItems;
}
