package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

/**
 * Adds an item of a type to the current folder through the navigator, which selects it in edit
 * mode; it is saved when the edit is committed. The creation goes into the undo history, where
 * undo removes the item and redo brings it back as it was.
 */
public class CreateItemOperation extends TransactionOperation implements ProgressRunnable {
	private final String typeId;

	public CreateItemOperation(String typeId, ActivityController controller) {
		super(CMsg.getMessage("createItemOperation.newItem"));
		this.typeId = typeId;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			NavState state = navigation.addItem(navigation.getCurrentState(), typeId);
			// The navigator holds the edit transaction; this thread gets it again.
			Transaction tx = BaseController.getDatabase().beginTransaction(LockingReason.USER_COMMAND);
			try {
				ResourceLocator.locate(typeId).initItem(tx, state.getItem());
				getRecorder().recordCreated(Collections.singletonList(state.getItem()), tx);
			} finally {
				BaseController.getDatabase().endTransaction();
			}
			controller.getUndoManager().addOperation(this);
		} catch (RuntimeException e) {
			throw new InvocationTargetException(e);
		}
	}

	/**
	 * Never runs: the item is added by run, and the history only undoes and redoes it.
	 */
	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
	}
}
