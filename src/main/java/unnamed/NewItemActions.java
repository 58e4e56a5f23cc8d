/*
 * Builds the menu entries for creating items in the current folder, one for each type in TYPES
 * that resolves and that the folder accepts, all checked in a single transaction. The folder type
 * gets a command entry bound to NEW_FOLDER_COMMAND; every other type gets an action that runs a
 * NewItemTask for it.
 */
package unnamed;

import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.services.IServiceLocator;

/**
 * The entries of the new-item submenus: one for each type the current folder takes. A folder is
 * made through the command that asks for its title.
 */
public class NewItemActions {
	public static final String NEW_FOLDER_COMMAND = "com.fensalix.bfolders.newFolder";

	/**
	 * Entries appear in this order, with the folder type first.
	 */
	static final String[] TYPES = { FolderItemType.TYPE_ID, "jla:Note", "jla:Card", "jla:CreditCard", "jla:Password",
			"jla:Contact", "jla:ContactList", "jla:Bookmark", "jla:Task", "jla:TaskList", "jla:Journal", "jla:JEntry",
			"jla:TaskContext", "jla:CardTemplate" };

	public static List createItems(final IServiceLocator site) {
		final List items = new ArrayList();
		final ActivityController controller = ActivityController.getInstance();
		final NavState state = controller.getItemManager().getCurrentState();
		// No state, an edit in progress or a kind that cannot create items yields an empty list.
		if (state == null || state.isEditing() || !state.getKind().canCreateItems()) {
			return items;
		}
		controller.runInTransaction(new TransactionCallback() {
			public void execute(Transaction tx) {
				// A null transaction ends the loop at once, leaving the list empty.
				for (int i = 0; tx != null && i < TYPES.length; i++) {
					final String type = TYPES[i];
					ItemType itemType = ResourceLocator.locate(type);
					if (itemType == null || !FolderOps.canAddChild(state.getFolder(), type, tx)) {
						continue;
					}
					String label = itemType.getFormDescriptor(FormContext.DESKTOP).title;
					if (FolderItemType.TYPE_ID.equals(type)) {
						CommandContributionItemParameter parameter = new CommandContributionItemParameter(site, null,
								NEW_FOLDER_COMMAND, CommandContributionItem.STYLE_PUSH);
						parameter.label = label;
						items.add(new CommandContributionItem(parameter));
					} else {
						items.add(new ActionContributionItem(new Action(label) {
							@Override
							public void run() {
								// The state is read when the entry is chosen, so the item goes
								// into the folder that is current at that moment.
								new NewItemTask(controller.getItemManager().getCurrentState(), controller, type).run();
							}
						}));
					}
				}
			}
		});
		return items;
	}
}
