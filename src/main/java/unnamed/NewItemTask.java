/*
 * Creates one new item through CreateItemOperation, after checking that the state's kind can
 * create items. Without a given type, it first picks the earliest entry of DEFAULT_TYPES that the
 * state's folder accepts, inside a transaction; if none fits, nothing is created.
 */
package unnamed;

import com.fensalix.db.Transaction;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates an item in the folder of a state: of the given type, or of the first type of
 * DEFAULT_TYPES the folder takes.
 */
public class NewItemTask implements Runnable {
	static final String[] DEFAULT_TYPES = { "jla:Note", "jla:Task", "jla:Contact", "jla:JEntry", "jla:CardTemplate",
			"jla:TaskContext" };

	private final NavState state;
	private final ActivityController controller;
	/**
	 * Not final: run fills it in, and a later run reuses the type chosen.
	 */
	private String type;

	public NewItemTask(NavState state, ActivityController controller) {
		this(state, controller, null);
	}

	public NewItemTask(NavState state, ActivityController controller, String type) {
		this.state = state;
		this.controller = controller;
		this.type = type;
	}

	public void run() {
		if (state == null || !state.getKind().canCreateItems()) {
			return;
		}
		if (type == null) {
			controller.runInTransaction(new TransactionCallback() {
				public void execute(Transaction tx) {
					// Testing type == null stops at the first match, so a folder taking both
					// jla:Task and jla:Contact gets jla:Task.
					for (int i = 0; tx != null && type == null && i < DEFAULT_TYPES.length; i++) {
						if (FolderOps.canAddChild(state.getFolder(), DEFAULT_TYPES[i], tx)) {
							type = DEFAULT_TYPES[i];
						}
					}
				}
			});
		}
		if (type == null) {
			return;
		}
		try {
			new CreateItemOperation(type, controller).run(null);
		} catch (InvocationTargetException e) {
			controller.reportError(e);
		} catch (InterruptedException e) {
			controller.reportError(e);
		}
	}
}
