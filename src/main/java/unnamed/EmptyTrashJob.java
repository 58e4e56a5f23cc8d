/*
 * Deletes every item directly under the trash in one bulk-mode transaction, with the async flag
 * set to false. When a monitor is given, it adds one unit of progress for each deleted item.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.ItemIterator;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.Iterator;

public class EmptyTrashJob extends TransactionJob {
	public EmptyTrashJob() {
		super( false );
	}

	@Override
	protected void execute(Transaction t, IProgressMonitor monitor) {
		
		t.beginBulkMode();
		        
		Object trash = FolderOps.getTrash( t );

        if ( monitor != null ) {
            monitor.beginTask( CMsg.getMessage( "emptyTrashRunnable.emptyTrash" ), 0 );
        }
        
        // Items are copied into a list first, so no deletion runs while the trash's item iterator
        // is still being walked.
        ArrayList list = new ArrayList();
        ItemIterator iterator = t.getItems( trash );
        while ( iterator.hasNext() ) {
            list.add( iterator.nextItem() );
        }
        
        for ( Iterator i = list.iterator(); i.hasNext(); ) {
            Object item = i.next();
            t.deleteItem( item );
            if ( monitor != null ) {
                monitor.worked( 1 );
            }
        }
	}
}
