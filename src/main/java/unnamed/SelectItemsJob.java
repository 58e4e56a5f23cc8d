/*
 * Changes the selection of the current navigation state to the given items and skips the change
 * when nothing would differ. Any edit in progress is committed first, so the new selection applies
 * to the state after the commit.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

public class SelectItemsJob extends ControllerJob {

	Object[] items;
	
	public SelectItemsJob( Object[] items, ActivityController controller ) {
		super( CMsg.getMessage( "selectItemsJobs.selectItems" ) );
		// Null items are allowed, but an empty array is rejected.
		if ( items != null && items.length == 0 ) {
			throw new IllegalArgumentException();
		}
		this.items = items;
	}

	@Override
	protected void execute( IProgressMonitor monitor ) {
		Navigator navigator = app.getItemManager();
		NavState state = navigator.getCurrentState();
		if ( state == null ) {
			return;
		}
		// With null items, the job acts only when some selection exists.
		if ( items == null ) {
			if ( state.getSelection() == null ) {
				return;
			}
		}
		else {
			// Reselecting the one item that is already selected on its own does nothing; the items
			// are compared by identity, not equals.
			if ( state.getSelection() != null && state.getSelection().length == 1
					&& items.length == 1 && items[0] == state.getSelection()[0] ) {
				return;
			}
		}
		NavState newState = resolveState( state, monitor );
		navigator.setSelectedItemsWith( newState, items, SelectItemsJob.class );
	}

	/**
	 * Saves an edit in progress first; the state after it is the one to change.
	 */
	private NavState resolveState( NavState state, IProgressMonitor monitor ) {
		if ( state.isEditing() ) {
			app.commit( monitor, true );
			return app.getItemManager().getCurrentState();
		}
		return state;
	}

}
