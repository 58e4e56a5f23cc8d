package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.Transaction;

/**
 * The current item, or the current folder when no item is selected, as text in a window from
 * which it is printed.
 */
public class PrintDialog extends TextViewerFrame implements TransactionCallback {
	private static final long serialVersionUID = 1L;

	public PrintDialog(ActivityController controller) {
		super(controller, Messages.getMessage("printDialog.title"), new Renderer() {
			public String render(ViewerItem item) {
				return item.title + ObjectSupport.SEPARATOR + item.text;
			}
		});
		controller.runInTransaction(this);
	}

	public void execute(Transaction tx) {
		NavState state = app.getItemManager().getCurrentState();
		if (tx == null || state == null) {
			return;
		}
		Object item = state.getItem() != null ? state.getItem() : state.getFolder();
		LabelSettings settings = PreferencesStore.getInstance().createSettingsSnapshot();
		display(new ViewerItem(new ValueListFormatter().format(state, item, settings, tx),
				TextUtils.clean(new ItemTextFormatter().format(state, item, settings, tx))));
	}
}
