package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

public class ItemActionRunner {
	/**
	 * The navigator must have a current state, or getNodeKind fails.
	 */
	public static void runOn( Object o, Navigator navigator, Transaction t, IProgressMonitor m ) {

		// A hidden node kind that cannot edit the item falls back to the navigation kind
		NodeKind kind = navigator.getCurrentState().getKind();
		if ( kind.isHidden() && !kind.canEdit( o ) ) {
			kind = Handlers.thirdHandler;
		}

		navigator.selectNode( t, m, kind, o, null );
	}
}
