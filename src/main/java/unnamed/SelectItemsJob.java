package unnamed;

import com.fensalix.bfolders.base.SessionContext;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

public class SelectItemsJob extends NavigationJob {

	Object[] items;
	
	public SelectItemsJob( Object[] items, SessionContext cp ) {
		super( cp, CMsg.getMessage( "selectItemsJobs.selectItems" ) );
		// Null items are allowed, but an empty array is rejected.
		if ( items != null && items.length == 0 ) {
			throw new IllegalArgumentException();
		}
		this.items = items;
	}

	@Override
	protected void doRun( IProgressMonitor monitor ) {
		NavState state = navigator.getCurrentState();
		if ( state == null ) {
			return;
		}
		// Skips navigation when nothing would change: no selection to clear, or the one item is
		// already selected.
		if ( items == null ) {
			if ( state.getSelection() == null ) {
				return;
			}
		}
		else {
			// Identity comparison, so an equal but distinct object still navigates.
			if ( state.getSelection() != null && state.getSelection().length == 1
					&& items.length == 1 && items[0] == state.getSelection()[0] ) {
				return;
			}
		}
		NavState newState = resolveState( state, monitor );
		navigator.navigateTo( newState, items, SelectItemsJob.class );
	}

}
