package unnamed;

import com.fensalix.bfolders.base.UserException;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Moves items into a folder: to its end, or next to a reference item in it. Moving to the trash
 * deletes what is already there. A folder is refused as its own target or one below it, and so is a
 * target that does not take the items' types.
 */
public class MoveItemsOperation extends TransactionOperation {
	private static final Object TRASH = new Object();

	private final Object folder;
	private final Object[] items;
	private final Object reference;
	private final boolean after;

	/**
	 * Moves the items selected in source into the folder of target.
	 */
	public MoveItemsOperation(NavState target, NavState source) {
		this(target == null ? null : target.getFolder(), source.getSelection(), null, false);
	}

	/**
	 * Moves the items into folder, or, with no folder, into the parent of reference, after or
	 * before it.
	 */
	public MoveItemsOperation(Object folder, Object[] items, Object reference, boolean after) {
		super(CMsg.getMessage("moveItemsOperation.moveItems"));
		this.folder = folder;
		this.items = items;
		this.reference = reference;
		this.after = after;
	}

	public static MoveItemsOperation toTrash(Object[] items) {
		return new MoveItemsOperation(TRASH, items, null, false);
	}

	@Override
	public boolean canExecute() {
		return items != null && items.length > 0 && (folder != null || reference != null);
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		Object target = folder == TRASH ? FolderOps.getTrash(tx) : folder != null ? folder : tx.getParentItem(reference);
		for (Object item : items) {
			for (Object f = target; f != null; f = tx.getParentItem(f)) {
				if (f == item) {
					throw new UserException(CMsg.getMessage("moveItemsOperation.intoItself"));
				}
			}
		}
		if (!ChildDropRule.canMoveInto(items, target, tx)) {
			throw new UserException(CMsg.getMessage("moveItemsOperation.wrongType"));
		}
		getRecorder().record(items, tx);
		NavState state = navigation.getCurrentState();
		if (state != null) {
			navigation.clearSelection(state);
		}
		Object next = reference;
		for (Object item : items) {
			if (folder == TRASH && tx.getParentItem(item) == target) {
				tx.deleteItem(item);
			} else if (next == null) {
				tx.appendItem(target, item);
			} else if (item != next) {
				tx.insertItem(target, item, next, after);
				// Each item goes after the one moved before it, so they keep their order.
				if (after) {
					next = item;
				}
			}
		}
		ItemType type = ResourceLocator.locate(tx.getPrimaryType(target));
		if (folder != TRASH && type != null) {
			controller.runLater(new ShowMoveOutcomeRunnable(this, items, type.getDisplayName(tx, target,
					PreferencesStore.getInstance().createSettingsSnapshot())));
		}
	}
}
