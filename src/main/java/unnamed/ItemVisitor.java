package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

/**
 * Offered the user's items one by one, as ModelSupport.visit walks them.
 */
public interface ItemVisitor {
	void accept(Object item, LabelSettings settings, Transaction tx);
}
