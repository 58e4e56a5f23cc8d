package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Sets whether the current folder shows its items sorted (jla:sb), undoably, and shows the folder
 * again.
 */
public class SetSortedOperation extends TransactionOperation {
	private final boolean sorted;

	public SetSortedOperation(boolean sorted) {
		super(Messages.getMessage("cmd.sorted.tip"));
		this.sorted = sorted;
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		NavState state = navigation.getCurrentState();
		if (state == null || state.getKind().isHidden()) {
			return;
		}
		getRecorder().record(new Object[] { state.getFolder() }, tx);
		tx.setPropertyValues(state.getFolder(), "jla:sb", new Object[] { Long.valueOf(sorted ? 1 : 0) },
				Transaction.LONG);
		navigation.refresh(state, tx, monitor);
	}
}
