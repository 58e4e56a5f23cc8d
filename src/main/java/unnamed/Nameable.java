package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

/**
 * A computed object shown among database items, such as a virtual folder of the agenda. It names
 * itself and knows its place in its own small tree.
 */
public abstract class Nameable {
	public abstract String getName(LabelSettings settings, Transaction transaction);

	public abstract Object[] getChildren();

	/**
	 * Null at the top of the tree.
	 */
	public abstract Object getParent();

	public abstract IconSource getIcon();

	public void dispose() {
	}
}
