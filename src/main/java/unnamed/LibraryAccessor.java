/*
 * Item accessor rooted at the item returned by FolderOps.getLibrary.
 */
package unnamed;

import com.fensalix.db.Transaction;

public class LibraryAccessor extends ItemAccessor {

	@Override
    protected Object getRoot( Transaction t ) {
       return FolderOps.getLibrary( t );
	}
	
}
