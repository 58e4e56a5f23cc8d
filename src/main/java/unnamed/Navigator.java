/*
 * Tracks the browsing location as a stack of NavState values (kind, folder, selection, editing and
 * dirty flags), with the top as the current state. Mutating methods take the state the caller last
 * saw, check under the object lock that it is still current, build a new state, and either push it
 * or replace the top. Listeners are then notified outside the lock. An edit holds one database
 * transaction in a field, opened by beginEdit or addItem and taken back by commitEdit or
 * cancelEdit. The location is saved to and restored from properties on the history root.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class Navigator extends ViewBase {
	/**
	 * Property names on the history root: the folder path as UniqueIDs (root first) and the
	 * selected item's UniqueID.
	 */
	public static final String CURRENT_FOLDER_PATH_KEY = "currentFolderPath";
	public static final String SELECTED_ITEM_KEY = "selectedItem";

	/**
	 * Job scheduled by fireCallback; it is read and written under the object lock.
	 */
	protected BackgroundJob callback;
	protected CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
	/**
	 * NavState stack whose top is the current state. Only navigateToItems and selectItemsWith push
	 * extra entries; other changes replace or remove entries.
	 */
	protected Stack history = new Stack();

	/**
	 * Transaction of the open edit, or null when none is open; beginEdit and addItem set it and
	 * takeTransaction clears it, so at most one edit is open.
	 */
	private volatile Transaction transaction;
	/**
	 * Item wrappers filled by wrapItems and dropped by cancelEdit.
	 */
	private List pendingItems;

	public synchronized void setCallback(BackgroundJob callback) {
		this.callback = callback;
	}

	public synchronized NavState getCurrentState() {
		// Null when the history is empty.
		return history.isEmpty() ? null : (NavState) history.peek();
	}

	/**
	 * The item is compared by identity with the current state's item; a mismatch or an empty
	 * history throws StaleStateException. The replacement keeps the editing flag and sets dirty.
	 */
	public void markItemDirty(Object item) {
		StateChange change;
		synchronized (this) {
			NavState state = getCurrentState();

			if (state == null || state.getItem() != item) {
				throw new StaleStateException();
			}

			change = switchState(state, new NavState(state.getKind(), state.getFolder(), state.getSelection(),
					state.isEditing(), true));
		}
		// Notification happens after the lock is released, so listener code never runs while
		// holding the navigator lock.
		if (change != null) {
			fireChange(change);
		}
	}

	/**
	 * Returns the given state unchanged when the controller is busy, the state is already editing,
	 * it has no item, or another edit already holds the transaction; otherwise it opens a
	 * UI_EDIT_ITEM transaction.
	 */
	public NavState beginEdit(NavState state) {
		if (state == null) {
			throw new IllegalArgumentException();
		}

		// While the controller is busy with a command, the state is returned unchanged and no
		// transaction is opened.
		if (com.fensalix.bfolders.base.BaseController.getInstance().isBusy())
			return state;

		if (state.isEditing() || state.getItem() == null) {
			return state;
		}

		NavState newState;
		StateChange change;
		synchronized (this) {
			// The staleness check and the switch share one lock, so the state cannot be replaced
			// in between.
			if (state != getCurrentState()) {
				throw new StaleStateException();
			}

			if (transaction != null) {
				return state;
			}

			transaction = com.fensalix.bfolders.base.BaseController.getDatabase().beginTransaction(
					LockingReason.UI_EDIT_ITEM, 500);

			// Same location in edit mode, with the dirty flag cleared.
			newState = new NavState(state.getKind(), state.getFolder(), state.getSelection(), true, false);

			change = switchState(state, newState);
		}
		if (change != null) {
			fireChange(change);
		}

		return newState;
	}

	/**
	 * Creates a new item of the given type in the current folder inside a fresh USER_COMMAND
	 * transaction and leaves it selected in edit mode; the caller's state must be current.
	 */
	public NavState addItem(NavState navState, String type) {
		if (navState == null) {
			throw new IllegalArgumentException();
		}

		NavState newState;
		StateChange change;
		synchronized (this) {
			if (navState != getCurrentState()) {
				throw new StaleStateException();
			}

			// Unlike beginEdit, an already open edit is reported to the user as an error.
			if (transaction != null) {
				throw new com.fensalix.bfolders.base.UserException(CMsg.getMessage("navigator.itemIsEdited"));
			}

			transaction = com.fensalix.bfolders.base.BaseController.getDatabase().beginTransaction(
					LockingReason.USER_COMMAND, 500);

			Object item;
			try {
				item = transaction.addItem(navState.getFolder(), type);
				// When something is selected, the new item is also inserted with the selected item
				// as its reference.
				if (navState.getItem() != null)
					transaction.insertItem(navState.getFolder(), item, navState.getItem(), false);
			} catch (RuntimeException e) {
				// A failed add leaves no edit open.
				transaction.rollback();
				// The field is cleared before ending the transaction so that a later beginEdit or
				// addItem can open a new one.
				transaction = null;
				com.fensalix.bfolders.base.BaseController.getDatabase().endTransaction();
				throw e;
			}

			newState = new NavState(navState.getKind(), navState.getFolder(), new Object[] { item }, true, false);

			change = switchState(navState, newState);
		}
		if (change != null) {
			fireChange(change);
		}

		return newState;
	}

	/**
	 * Walks parents from the state's folder and inserts each id at the front, so the result is
	 * root first; for example folder C under B under A gives ids of A, B, C.
	 */
	public static Object[] getItemPath(NavState navstate, Transaction transaction) {
		ArrayList result = new ArrayList();
		Object folder = navstate.getFolder();
		while (folder != null) {
			result.add(0, transaction.getUniqueID(folder));
			folder = navstate.getKind().getParent(folder, transaction);
		}
		return result.toArray();
	}

	/**
	 * Resolves a saved path one id at a time and selects the deepest folder found, with the saved
	 * item if it is found there; otherwise it falls back to a root location.
	 */
	public void restoreLocation(Transaction transaction, IProgressMonitor monitor, UniqueID selectedItem, Object[] folderPath) {
		Object folder = null;
		Object parent = null;
		if (folderPath != null) {
			check_folders: {
				for (int index = 0; index < folderPath.length; index++) {
					UniqueID uuid = (UniqueID) folderPath[index];
					// The first id is looked up under the database root item; each later id is
					// looked up under the item found before it.
					if (index == 0) {
						folder = transaction.getItemByUUID(transaction.getRootItem(), uuid);
						if (folder == null)
							break check_folders;
						parent = folder;
					} else {
						Object next = transaction.getItemByUUID(parent, uuid);
						if (next == null)
							break check_folders;
						parent = next;
					}
				}
			}
		}

		Object selection = null;
		// Nothing resolved (null or empty path, or an unknown first id): the root of
		// Handlers.thirdHandler is used with no selection.
		if (folder == null || parent == null) {
			folder = Handlers.thirdHandler.getRootItem(transaction);
			parent = folder;
		} else if (selectedItem != null) {
			selection = transaction.getItemByUUID(parent, selectedItem);
		}

		// The handler is chosen from the first path item, not from the deepest one.
		selectNode(transaction, monitor, Handlers.findHandlerForItem(folder, transaction), parent, selection);
	}

	public void saveLocation(Transaction transaction, IProgressMonitor monitor) {
		NavState state = getCurrentState();
		if (state == null)
			return;

		// Locations of hidden kinds are never saved.
		if (state.getKind().isHidden())
			return;

		Object[] folderPath = getItemPath(state, transaction);

		Object selection = state.getItem();
		UniqueID selectedItem = selection == null ? null : transaction.getUniqueID(selection);

		Object preferences = FolderOps.getHistoryRoot(transaction);

		UniqueID oldSelection = transaction.getPropertyAsUniqueID(preferences, SELECTED_ITEM_KEY);
		// The path is compared with Arrays.equals and the selection with ObjectSupport.areEqual;
		// both properties are rewritten together only when either one differs.
		boolean needSelectionUpdate = !Arrays.equals(transaction.getPropertyValues(preferences,
				CURRENT_FOLDER_PATH_KEY), folderPath)
				|| !com.fensalix.bfolders.base.ObjectSupport.areEqual(oldSelection, selectedItem);
		if (needSelectionUpdate) {
			Log.debug("Saving changed location");
			transaction.setPropertyAsUniqueID(preferences, SELECTED_ITEM_KEY, selectedItem);
			transaction.setPropertyValues(preferences, CURRENT_FOLDER_PATH_KEY, folderPath, Transaction.REFERENCE);
		}
	}

	void flushItem(Transaction transaction, NavState state, IProgressMonitor monitor,
			com.fensalix.bfolders.base.SnapshotManager snapshotManager) {
		UniqueID itemId = ItemSync.getItemId(state, transaction);
		// Items for which ItemSync gives no id are skipped.
		if (itemId != null)
			ItemSync.sync(itemId, transaction, monitor);
	}

	/**
	 * Detaches the edit transaction and disables its reuse while it is detached; it returns null
	 * when no edit is open and throws StaleStateException if the state is not current.
	 */
	private Transaction takeTransaction(NavState state) {
		synchronized (this) {
			if (state != getCurrentState()) {
				throw new StaleStateException();
			}

			if (this.transaction == null) {
				return null;
			}

			Transaction transaction = this.transaction;
			this.transaction = null;
			transaction.disableReusing();

			return transaction;
		}
	}

	/**
	 * Puts a taken transaction back as the open edit and re-enables reuse; it expects no other
	 * edit to be open, which is checked only when assertions are enabled.
	 */
	private void returnTransaction(Transaction transaction) {
		synchronized (this) {
			assert this.transaction == null;

			transaction.enableReusing();
			this.transaction = transaction;
		}
	}

	/**
	 * Commits the edit's transaction (after optionally saving the location and syncing the item)
	 * and switches to the resulting state; a non-editing state, or no open transaction, returns
	 * the state unchanged.
	 */
	public NavState commitEdit(NavState oldState, boolean useUIJob, boolean saveLocation,
			IProgressMonitor monitor, com.fensalix.bfolders.base.SnapshotManager snapshotManager) {
		NavState newState;
		if (oldState == null) {
			throw new IllegalArgumentException();
		}
		if (!oldState.isEditing()) {
			return oldState;
		}

		Transaction transaction = takeTransaction(oldState);
		if (transaction == null)
			return oldState;

		try {
			if (saveLocation)
				saveLocation(transaction, monitor);

			flushItem(transaction, oldState, monitor, snapshotManager);

			transaction.commit(monitor, CMsg.getMessage("op.commit.descr"));
		} catch (RuntimeException exception) {
			// On a failed save, sync or commit, the transaction goes back into the field, so the
			// edit stays open and the state stays as it was.
			returnTransaction(transaction);
			throw exception;
		}

		// With useUIJob, CommitTask runs through runNow and its state field supplies the result;
		// otherwise the committed transaction is kept for further editing and the state remains
		// editing with dirty cleared.
		if (useUIJob) {
			CommitTask task = new CommitTask(this);
			task.state = oldState;
			com.fensalix.bfolders.base.BaseController.getInstance().runNow(task);
			newState = task.state;
		} else {
			returnTransaction(transaction);
			newState = new NavState(oldState.getKind(), oldState.getFolder(), oldState.getSelection(), true, false);
		}

		StateChange change = switchState(oldState, newState);

		if (change != null) {
			fireChange(change);
		}

		return newState;
	}

	public NavState setSelection(NavState state, Object selection) {
		return setSelectedItems(state, selection == null ? null : new Object[] { selection });
	}

	public NavState clearSelection(NavState navState) {
		return setSelectedItemsWith(navState, (Object[]) null, (Object) null);
	}

	public NavState setSelectedItems(NavState state, Object[] selection) {
		return setSelectedItemsWith(state, selection, null);
	}

	/**
	 * The third argument is passed into the StateChange as its originator. An equal selection
	 * (including both null) returns the same state with no event, and an empty array is rejected
	 * because null means no selection.
	 */
	public NavState setSelectedItemsWith(NavState navState, Object[] objects, Object object) {
		NavState newState;
		StateChange change;
		if (Arrays.equals(navState.getSelection(), objects)) {
			return navState;
		}
		if (objects != null && objects.length == 0) {
			throw new IllegalArgumentException();
		}

		synchronized (this) {
			if (navState != getCurrentState()) {
				throw new StaleStateException();
			}

			newState = new NavState(navState.getKind(), navState.getFolder(), objects, navState.isEditing(),
					navState.isDirty());

			change = computeChangeFor(navState, newState, object);

			// Only the selection can differ here, so the top is replaced rather than pushed.
			if (change != null && change.isSelectionChanged()) {
				history.pop();
				history.push(newState);
			}
		}

		if (change != null)
			fireChange(change);

		return newState;

	}

	/**
	 * Replaces the top with the new state when anything changed; with an empty history, the new
	 * state is simply pushed.
	 */
	private synchronized StateChange switchState(NavState oldState, NavState newState) {
		StateChange change = computeChange(oldState, newState);

		if (change != null) {
			if (history.size() > 0) {
				history.pop();
			}
			history.push(newState);
		}
		return change;
	}

	void fireChange(StateChange change) {
		logChange(change);

		// CopyOnWriteArrayList iterates a snapshot, so listeners added or removed during
		// notification take effect from the next change.
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			NavListener listener = (NavListener) it.next();
			listener.navigationChanged(change);
		}

		// Location has been reset -> invoke callback
		if (change.getState() == null) {
			// The callback is scheduled only for a locally logged-in database.
			if (com.fensalix.bfolders.base.BaseController.getDatabase().isLoggedInLocally())
				fireCallback();
		}
	}

	/**
	 * Logs the changed aspects in a fixed order, for example "Location changed: folder selection".
	 */
	private void logChange(StateChange change) {
		String text = "Location changed:";
		if (change.isDataViewChanged())
			text += " dataView";
		if (change.isFolderChanged())
			text += " folder";
		if (change.isSelectionChanged())
			text += " selection";
		if (change.isEditModeChanged())
			text += " editMode";
		if (change.isDirtyChanged())
			text += " dirtyFlag";
		Log.debug(text);
	}

	/**
	 * Synchronized so that callback is read under the same lock setCallback uses.
	 */
	private synchronized void fireCallback() {
		if (callback != null)
			callback.schedule();
	}

	@Override
	protected void onReset() {
		super.onReset();
		fireCallback();
	}

	private StateChange computeChange(NavState oldState, NavState newState) {
		return computeChangeFor(oldState, newState, null);
	}

	/**
	 * Returns null when nothing differs, in which case callers skip notification and history
	 * updates.
	 */
	private StateChange computeChangeFor(NavState oldState, NavState newState, Object originator) {
		// The same instance means no change at all.
		if (oldState == newState)
			return null;

		boolean dataViewChanged;
		boolean folderChanged;
		boolean selectionChanged;
		boolean editModeChanged;
		boolean dirtyFlagChanged;

		// A missing state on either side sets every flag, as when the history is cleared or first
		// filled.
		if (oldState == null || newState == null) {
			dataViewChanged = folderChanged = selectionChanged = editModeChanged = dirtyFlagChanged = true;
		} else {
			// Kind and folder are compared by identity, selection by element equality, and flags
			// by XOR (editing true to false gives true).
			dataViewChanged = oldState.getKind() != newState.getKind();
			folderChanged = oldState.getFolder() != newState.getFolder();
			selectionChanged = !Arrays.equals(oldState.getSelection(), newState.getSelection());
			editModeChanged = oldState.isEditing() ^ newState.isEditing();
			dirtyFlagChanged = oldState.isDirty() ^ newState.isDirty();
		}

		if (dataViewChanged || folderChanged || selectionChanged || editModeChanged || dirtyFlagChanged) {
			return new StateChange(this, oldState, newState, dataViewChanged, folderChanged, selectionChanged,
					editModeChanged, dirtyFlagChanged, originator);
		}
		return null;
	}

	public NavState selectNode(Transaction transaction, IProgressMonitor monitor, NodeKind kind, Object parent,
			Object selection) {
		return selectNodeWith(transaction, monitor, kind, parent, selection, null);
	}

	public NavState selectNodeWith(Transaction transaction, IProgressMonitor monitor, NodeKind kind, Object parent,
			Object selection, Object initiator) {
		return selectItemsWith(transaction, monitor, kind, parent, selection == null ? null
				: new Object[] { selection }, initiator);
	}

	public NavState navigateTo(NodeKind kind, Object folder, Object selection, NavState oldState) {
		return navigateToItems(kind, folder, selection == null ? null : new Object[] { selection },
				oldState);
	}

	/**
	 * Moves to a new location, leaving edit mode with dirty cleared; the caller's state must be
	 * current.
	 */
	public NavState navigateToItems(NodeKind kind, Object folder, Object selectedItems[], NavState oldState) {
		if (selectedItems != null && selectedItems.length == 0) {
			throw new IllegalArgumentException();
		}

		NavState newState;
		StateChange change;
		synchronized (this) {
			if (oldState != getCurrentState()) {
				throw new StaleStateException();
			}

			newState = new NavState(kind, folder, selectedItems, false, false);

			change = computeChange(oldState, newState);

			if (change == null)
				newState = oldState;
			else if (change.isDataViewChanged() || change.isFolderChanged()) {
				history.push(newState);
			} else {
				history.pop();
				history.push(newState);
			}

		}
		if (change != null)
			fireChange(change);

		return newState;
	}

	/**
	 * Builds a state valid in the transaction: a folder the kind does not allow becomes the kind's
	 * root, and selected items not among the folder's children are dropped.
	 */
	private static NavState createState(NodeKind kind, Object folder, Object selection[], boolean editing,
			boolean dirty, Transaction transaction) {

		if (!kind.isAllowed(folder, transaction))
			folder = kind.getRootItem(transaction);

		if (selection != null) {
			// For example, selection {a, b} with children {b, c} becomes {b}.
			Object[] children = kind.getChildren(folder, transaction);
			List selectionList = new ArrayList(Arrays.asList(selection));
			for (Iterator it = selectionList.iterator(); it.hasNext();) {
				if (!com.fensalix.bfolders.base.ObjectSupport.contains(it.next(), children))
					it.remove();
			}
			selection = selectionList.toArray();
		}

		return new NavState(kind, folder, selection, editing, dirty);
	}

	public NavState selectItems(Transaction transaction, IProgressMonitor monitor, NodeKind kind, Object parent,
			Object selection[]) {
		return selectItemsWith(transaction, monitor, kind, parent, selection, null);
	}

	/**
	 * Unlike navigateToItems, it does not check a caller's state; it compares against whatever is
	 * current, and createState validates the folder and selection first.
	 */
	public NavState selectItemsWith(Transaction transaction, IProgressMonitor monitor, NodeKind kind, Object parent,
			Object[] selection, Object initiator) {

		if (selection != null && selection.length == 0) {
			throw new IllegalArgumentException();
		}

		NavState newState;
		StateChange change;
		synchronized (this) {
			NavState oldState = getCurrentState();

			newState = createState(kind, parent, selection, false, false, transaction);

			change = computeChangeFor(oldState, newState, initiator);

			if (change == null) {
				newState = oldState;
			} else if (change.isDataViewChanged() || change.isFolderChanged()) {
				history.push(newState);
			} else {
				history.pop();
				history.push(newState);
			}
		}
		if (change != null)
			notifyAndLoad(change, transaction, monitor);

		return newState;
	}

	public static NavState refreshState(NavState state, Transaction transaction) {
		NavState refreshedState = createState(state.getKind(), state.getFolder(), state.getSelection(),
				state.isEditing(), state.isDirty(), transaction);
		// The original instance is returned when nothing changed; goBack detects a refresh by
		// identity.
		if (refreshedState.equals(state))
			return state;
		return refreshedState;
	}

	/**
	 * Reruns the kind's query and reloads children, then builds the change directly with the
	 * folder and selection flags set, because computeChange would return null for the identical
	 * old and new state.
	 */
	public void refresh(NavState state, Transaction transaction, IProgressMonitor monitor) {
		monitor.beginTask(CMsg.getMessage("navigator.queryingDatabase"), 0);

		NodeKind kind = state.getKind();
		kind.execute(transaction, monitor);

		loadChildren(state, transaction, monitor);

		StateChange change = new StateChange(this, state, state, false, true, true, false, false, null);
		fireChange(change);
	}

	/**
	 * True only when a current state exists and its folder is not the kind's root; a null
	 * transaction gives false.
	 */
	public synchronized boolean isOutOfDate(Transaction transaction) {
		if (transaction == null)
			return false;

		NavState state = getCurrentState();
		if (state == null || state.getFolder() == state.getKind().getRootItem(transaction))
			return false;

		return true;
	}

	/**
	 * Returns null when not out of date; otherwise it shows the parent of the current folder with
	 * that folder selected.
	 */
	public NavState reload(Transaction transaction, IProgressMonitor monitor) {
		if (!isOutOfDate(transaction))
			return null;

		NavState state = getCurrentState();
		Object parent = state.getKind().getParent(state.getFolder(), transaction);

		return selectNode(transaction, monitor, state.getKind(), parent, state.getFolder());
	}

	/**
	 * Counts history entries only; goBack can still move up one level when a single entry remains.
	 */
	public synchronized boolean canGoBack() {
		if (history.size() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when the location actually changed.
	 */
	public boolean goBack(Transaction transaction, IProgressMonitor monitor) {
		StateChange change;
		synchronized (this) {
			NavState oldState = getCurrentState();
			if (oldState == null)
				return false;

			if (history.size() >= 2) {
				history.pop();
				NavState newState = (NavState) history.peek();

				// The previous entry is revalidated, so its folder may fall back to the root and
				// vanished selected items are dropped.
				NavState goodState = refreshState(newState, transaction);
				if (goodState != newState) {
					history.pop();
					history.push(goodState);
				}
			} else {
				// With a single entry, the parent is shown with the old folder selected; at a
				// folder without a parent nothing changes and false is returned.
				Object folder = oldState.getKind().getParent(oldState.getFolder(), transaction);
				if (folder != null) {
					// jump one level up
					NavState curState = (NavState) history.pop();
					NavState newState = createState(curState.getKind(), folder, new Object[] { oldState.getFolder() },
							curState.isEditing(), curState.isDirty(), transaction);
					history.push(newState);
				}
			}
			change = computeChange(oldState, getCurrentState());
		}

		if (change != null) {
			notifyAndLoad(change, transaction, monitor);
		}

		if (change != null)
			return true;
		else
			return false;
	}

	private void notifyAndLoad(StateChange change, Transaction transaction, IProgressMonitor monitor) {
		monitor.beginTask(CMsg.getMessage("navigator.queryingDatabase"), 0);

		// A hidden kind at its root with no selection has its query run before children load and
		// listeners are called.
		if (change.getState().getKind().isHidden()
				&& change.getState().getFolder() == change.getState().getKind().getRootItem(transaction)
				&& change.getState().getSelection() == null) {
			change.getState().getKind().execute(transaction, monitor);
		}

		if (change.isFolderChanged()) {
			loadChildren(change.getState(), transaction, monitor);
		}

		fireChange(change);
	}

	private void loadChildren(NavState state, Transaction transaction, IProgressMonitor monitor) {
		// The result is discarded; only the call is needed here.
		state.getKind().getChildren(state.getFolder(), transaction);
	}

	public void addListener(NavListener listener) {
		listeners.add(listener);
	}

	public void removeListener(NavListener listener) {
		listeners.remove(listener);
	}

	public void unsupportedOperation(Transaction transaction) {
		// Always throws, whatever the transaction.
		throw new Error();
	}

	/**
	 * Rolls back the open edit and leaves edit mode; a non-editing state, or no open transaction,
	 * returns the state unchanged.
	 */
	public NavState cancelEdit(NavState navstate) {
		if (navstate == null)
			throw new IllegalArgumentException();

		if (!navstate.isEditing())
			return navstate;

		Transaction transaction;
		NavState newState;
		StateChange change;
		synchronized (this) {
			// takeTransaction re-enters the lock this block already holds and performs the
			// staleness check.
			transaction = takeTransaction(navstate);
			if (transaction == null)
				return navstate;

			Object item = navstate.getItem();
			int index = -1;
			boolean itemIsNew = item != null && transaction.isNew(item);
			if (itemIsNew) {
				index = transaction.getIndexOf(navstate.getFolder(), navstate.getItem());
			}
			Object[] selection = null;
			// A new item at index 3 selects the item at index 2; a new item at index 0 leaves no
			// selection; an item that is not new (index -1) stays selected.
			if (index > 0) {
				Object newSelection = transaction.getItemAtIndex(navstate.getFolder(), index - 1);
				selection = new Object[] { newSelection };
			} else if (index < 0) {
				selection = new Object[] { item };
			}

			newState = new NavState(navstate.getKind(), navstate.getFolder(), selection, false, false);
			change = switchState(navstate, newState);
			pendingItems = null;
		}
		// Listeners see the new state before the transaction is rolled back and ended.
		if (change != null) {
			fireChange(change);
		}
		transaction.rollback();

		com.fensalix.bfolders.base.BaseController.getDatabase().endTransaction();

		return newState;
	}

	/**
	 * Static synchronized, so it locks the Navigator class rather than an instance.
	 */
	public static synchronized int buildPathText(NavState state, StringBuffer text, Transaction transaction,
			boolean includeRoot, boolean includeLeaf) {

		if (state == null)
			return 0;

		Object folder = state.getFolder();
		ArrayList names = new ArrayList(10);

		com.fensalix.bfolders.base.LabelSettings settings = PreferencesStore.getInstance()
				.createSettingsSnapshot();
		// Names are collected from the current folder up to the root, leaf first.
		while (true) {
			if (folder instanceof Nameable)
				names.add(((Nameable) folder).getName(settings, transaction));
			else {
				names.add(ResourceLocator.locate(transaction.getPrimaryType(folder)).getDisplayName(transaction, folder,
						settings));
			}
			folder = state.getKind().getParent(folder, transaction);
			if (folder == null)
				break;
		}

		if (!includeRoot && names.size() > 0)
			names.remove(names.size() - 1);

		if (!includeLeaf && names.size() > 0)
			names.remove(0);

		// For example, folder B in A under Root gives names B, A, Root; with includeRoot false the
		// text becomes "A > B". A separator also goes first if the buffer already held text.
		for (int i = names.size() - 1; i >= 0; i--) {
			if (text.length() > 0)
				text.append(" > ");
			String caption = (String) names.get(i);
			text.append(caption);

		}

		// The count is of the names appended, after the removals.
		return names.size();
	}

	/**
	 * The old state is compared with null, so every flag is set and fireChange schedules the
	 * callback for local logins.
	 */
	@Override
	public void clearHistory() {
		StateChange change;
		synchronized (this) {
			NavState oldState = getCurrentState();
			history.clear();
			change = computeChange(oldState, getCurrentState());
		}
		if (change != null) {
			fireChange(change);
		}
	}

	/**
	 * Removes every history entry whose folder or any selected item is disposed, then reports the
	 * change to the current state.
	 */
	@Override
	protected void removeDisposedItems() {
		StateChange change;
		synchronized (this) {
			NavState oldState = getCurrentState();

			for (Iterator it = history.iterator(); it.hasNext();) {
				NavState historyItem = (NavState) it.next();

				boolean disposedFolder = isDisposed(historyItem.getFolder());
				boolean disposedSelection = false;
				if (historyItem.getSelection() != null) {
					Object selectionItems[] = historyItem.getSelection();
					for (int i = 0; i < selectionItems.length; i++) {
						if (isDisposed(selectionItems[i])) {
							disposedSelection = true;
							break;
						}
					}
				}

				if (disposedFolder || disposedSelection) {
					// Warnings are logged only for the top entry, which is the current state.
					if (historyItem == history.get(history.size() - 1)) {
						if (disposedFolder)
							Log.warning("Navigator: current folder is disposed");
						if (disposedSelection)
							Log.warning("Navigator: current selection is disposed");
					}
					it.remove();
				}
			}

			change = computeChange(oldState, getCurrentState());
		}
		if (change != null) {
			fireChange(change);
		}
	}

	// wraps each item and loads it within the given transaction
	private synchronized void wrapItems(Object[] objects, Transaction transaction) {
		// Each call replaces the list instead of adding to it.
		pendingItems = new LinkedList();
		Object[] items = objects;
		int count = items.length;
		for (int index = 0; index < count; index++) {
			Object obj = items[index];
			com.fensalix.bfolders.base.ItemWrapper wrapper = new com.fensalix.bfolders.base.ItemWrapper(obj);
			wrapper.load(transaction);
			pendingItems.add(wrapper);
		}

	}
}
