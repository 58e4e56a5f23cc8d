/*
 * Label provider that shows an element, cast to UniqueID, by its display name. The name is read in
 * a short transaction opened for each call, using a settings snapshot taken when the provider is
 * built.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;
import com.fensalix.db.exceptions.BaseException;

import org.eclipse.jface.viewers.LabelProvider;

public class ItemLabelProvider extends LabelProvider {

	LabelSettings context = PreferencesStore.getInstance().createSettingsSnapshot();

	public String getText(Object element) {

		try {
			Transaction t = ActivityController.getDatabase().beginTransaction( LockingReason.USER_COMMAND );
			try {
	        	UniqueID id = (UniqueID) element;    		
	            return FolderOps.getDisplayName( id, t, context );   			
			}
			finally {
				ActivityController.getDatabase().endTransaction();		
			}
		}
		
		catch ( BaseException e ) {
			// A database error is reported, and the empty text below is returned; the finally
			// block has already ended the transaction.
			ActivityController.getInstance().reportError( e );
		}
		
		return "";
	}

}
