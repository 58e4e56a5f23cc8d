/*
 * Item accessor rooted at the trash; it is not expandable, so canAdd always returns false.
 */
package unnamed;

import com.fensalix.db.Transaction;

public class TrashAccessor extends ItemAccessor {

	@Override
    protected Object getRoot( Transaction transaction ) {
       return FolderOps.getTrash( transaction );
	}
	
	@Override
	public boolean isExpandable() {
		return false;
	}
}
