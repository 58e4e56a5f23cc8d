/*
 * Copies a snapshot of a navigation state to the item clipboard when the job runs as a progress
 * task. The state is captured when the job is constructed, not when it executes. The snapshot
 * combines a title from ValueListFormatter, cleaned text from ItemTextFormatter for the current
 * item, and XML serializing every selected item.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

public class ItemSnapshotJob extends
		ProgressTask {

	private final NavState source;

	public ItemSnapshotJob(ActivityController context) {
		this.source = context.getItemManager().getCurrentState();
	}

	@Override
	protected void execute(Transaction tx,
			IProgressMonitor monitor) {
		// The texts describe the current item; the XML holds every selected item.
		Object root = source.getItem();

		// Both prefixes start empty and are appended to once, so each ends up being just its
		// formatter's output.
		String titlePrefix = "";
		String itemPrefix = "";
		String snapshotTitle = null;
		final LabelSettings labelSettings = PreferencesStore
				.getInstance().createSettingsSnapshot();
		final ValueListFormatter titleFormatter = new ValueListFormatter();
		titlePrefix += titleFormatter.format(source,
				root, labelSettings, tx);
		snapshotTitle = titlePrefix;

		ItemTextFormatter textFormatter = new ItemTextFormatter();
		itemPrefix += textFormatter.format(source,
				root, labelSettings, tx);
		itemPrefix = TextUtils.clean(itemPrefix);

		Object[] items = source.getSelection();
		final String selectionXml = ItemXmlConverter
				.serialize(ItemXmlConverter.buildSelectionDocument(items, tx));

		final ItemSnapshot snapshotNode = new ItemSnapshot(
				snapshotTitle, itemPrefix,
				selectionXml);

		ItemClipboard.copy(snapshotNode);

		return;
	}

}
