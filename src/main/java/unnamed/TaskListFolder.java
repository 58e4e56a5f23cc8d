/*
 * An agenda folder with a fixed localized name and the task list icon. Its view gathers the items
 * whose primary type is jla:Task, in the order they are offered.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ViewProvider;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The agenda's first folder: every task of the user's task lists, sorted like a task list.
 */
public class TaskListFolder extends ViewProvider {
	private final Nameable parent;

	public TaskListFolder(Nameable parent) {
		this.parent = parent;
	}

	@Override
	public String getName(LabelSettings settings, Transaction transaction) {
		return CMsg.getMessage("taskListItemType.taskList");
	}

	@Override
	public Object getParent() {
		return parent;
	}

	@Override
	public IconSource getIcon() {
		return IconSource.TASK_LIST;
	}

	@Override
	public View getView() {
		// Each call returns a new view with an empty list, and getTasks hands out that list
		// itself, not a copy.
		return new View() {
			private final List tasks = new ArrayList();

			public void accept(Object item, LabelSettings settings, Transaction tx) {
				if ("jla:Task".equals(tx.getPrimaryType(item))) {
					tasks.add(item);
				}
			}

			public List getTasks() {
				return tasks;
			}
		};
	}
}
