package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Transaction;

/**
 * The agenda (Handlers.secondHandler): a hidden kind whose root lists the task list folder and one
 * folder per task context, each with its tasks. Its folders are computed, so it is virtual.
 */
public class SecondaryContainerKind extends AbstractItemOperation {

	private AgendaVirtualFolder agenda;

	/**
	 * Made on first use, once the controller exists.
	 */
	@Override
	public synchronized VirtualFolder getSource() {
		if (agenda == null) {
			agenda = new AgendaVirtualFolder(BaseController.getInstance());
		}
		return agenda;
	}

	public Object getRootItem(Transaction transaction) {
		return getSource();
	}

	public boolean isAllowed(Object item, Transaction transaction) {
		return item instanceof Nameable;
	}

	public boolean isHidden() {
		return true;
	}

	public boolean canEdit(Object item) {
		return !(item instanceof Nameable);
	}

	public boolean isSelected(Object item, Transaction transaction) {
		return false;
	}

	@Override
	public boolean isVirtual() {
		return true;
	}
}
