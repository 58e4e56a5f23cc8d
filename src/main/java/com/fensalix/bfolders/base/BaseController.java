/*
 * Abstract base for the application controller. Construction creates the shared static Database
 * and a Navigator, and leaves UI display, threading and task execution to subclasses; the shared
 * logic here is built on those hooks. Errors go through reportError, which unwraps wrapper
 * exceptions, schedules a delayed recovery for invalid items, or queues an ErrorReportTask through
 * runLater; getErrorMessage turns exception types into localized text. Saving runs from commit to
 * saveChanges, which either syncs the item being edited or saves the navigator location inside a
 * database transaction. Each construction overwrites the static instance and database, so
 * getInstance returns the most recently built controller.
 */
package com.fensalix.bfolders.base;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DataCorruptionException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.DatabaseNeedsToBeUpgraded;
import com.fensalix.db.exceptions.InteropException;
import com.fensalix.db.exceptions.InvalidItemStateException;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NoDatabaseException;
import com.fensalix.db.exceptions.NotLoggedInException;
import com.fensalix.db.exceptions.PeerDatabaseException;
import com.fensalix.db.exceptions.StorageIOException;
import com.fensalix.db.exceptions.SyncLogicException;
import com.fensalix.db.exceptions.UnsupportedDatabaseVersionException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.ApplicationHolder;
import unnamed.ControllerAccess;
import unnamed.EventSource;
import unnamed.FormContext;
import unnamed.PendingChangesJob;
import unnamed.Handlers;
import unnamed.HandlerException;
import unnamed.PendingChanges;
import unnamed.PendingMoves;
import unnamed.ItemActionListener;
import unnamed.NavState;
import unnamed.NavigatorListenerImpl;
import unnamed.Operation;
import unnamed.NodeKind;
import unnamed.OperationContext;
import unnamed.TransactionCallback;
import unnamed.SpacerField;
import unnamed.SyncError;
import unnamed.TransactionTask;
import unnamed.TextPropertyDescriptor;
import unnamed.ValueType;
import unnamed.ViewBase;
import unnamed.FormField;
import unnamed.ItemSync;
import unnamed.Navigator;
import unnamed.OperationStatus;
import unnamed.CardType;
import unnamed.ViewEvent;
import org.eclipse.ui.IWorkbenchWindow;
import unnamed.FolderOps;

public abstract class BaseController implements Controller, EventSource,
		ControllerAccess {

	public static final boolean DEBUG = false;
	
	public static final int DEFAULT_MODE = 0;
	public static final int LONG_DELAY_MS = 2000;
	/**
	 * Milliseconds to wait for the database lock, as beginTransaction in saveChanges does.
	 */
	public static final int TRANSACTION_TIMEOUT = 700;
	public static final int SHORT_DELAY_MS = 500;
	public static final int RETRY_DELAY_MS = 2000;
	public static final int HISTORY_LIMIT = 30;
	public static final int BATCH_SIZE = 5;

	public static final String DB_FILE_EXTENSION = ".jrb";
	public static final String CSV_FILE_EXTENSION = ".csv";

	protected String folderStatusKey = "com.bfolder.fensalix.folder.status";
	protected String selectionStatusKey = "com.bfolder.fensalix.selection.status";
	protected String licenseStatusKey = "com.bfolder.fensalix.license.status";

	/**
	 * Passed to CardType.getFormDescriptor in copyProperties to choose which form fields are
	 * copied between items.
	 */
	public FormContext settings;

	/**
	 * Holds the current NavState that saveChanges and moveItemTo act on; refreshViews resets it.
	 */
	protected Navigator itemManager;

	/**
	 * Static and replaced by every constructor call, so all callers of getDatabase share the
	 * database of the newest controller.
	 */
	public static Database database;

	protected StateHolder stateHolder;
	/**
	 * Created with the controller but only initialised when registerListeners calls init.
	 */
	protected RenderState renderState = new RenderState();

	public abstract void setOption(String path, boolean value);

	public abstract void showInfo(String title, String message);

	public abstract void showNotice(String message);

	protected abstract void showErrorDialog(Throwable t);

	public abstract void showWarning(String title, String message);
	
	public abstract void refresh();

	public abstract void showDialog(String path, String message,
			InputCallback dialog);

	public abstract void openDialog(String path, String message, InputCallback form,
			String options);

	public abstract void showList(String[] list, String currentItem);

	public abstract void showChoice(String[] list, String option, String currentOption);

	public abstract void showFormDialog(String options, String message, String pattern,
			InputCallback form, String title);

	public abstract boolean isBusy();

	protected NavState selectionState;

	protected ApplicationHolder uiHandler;

	protected long lastUpdateTime;

	private boolean readOnly;

	/**
	 * Not assigned in this class, yet setStatus, suspendUi, resumeUi and unlockDatabase
	 * dereference it, so it must be set before any of them runs.
	 */
	protected FolderOperations folderOperations;

	/**
	 * Set by the constructor; a second controller replaces the first here.
	 */
	private static BaseController instance;

	public abstract void closeWindow();

	public abstract void initialize();

	public abstract void reload();

	public abstract void openFolder(String folder);

	public abstract void showMainWindow();

	public abstract void updateMenus();

	public abstract void dispatchCommand(String command, ViewEvent context);

	public abstract void handleEvent(ItemActionListener handler, Object arg);

	/**
	 * saveChanges calls this with null options and ignores the returned status.
	 */
	public abstract OperationStatus executeTask(TransactionTask task, IProgressMonitor monitor, String options);

	public abstract void executeInBackground(TransactionTask task, String options);

	public abstract void postDelayed(Runnable runnable, int delay);

	public abstract void post(Runnable runnable);

	public abstract void runNow(Runnable runnable);

	public abstract void runLater(Runnable runnable);

	public abstract void flush();

	public abstract int getState();

	public abstract void setState(int state);

	protected abstract void onStartup();

	public abstract void loadFile(File selectedFile);

	public abstract void executeOperation(Operation operation, OperationContext options);

	/**
	 * Returns null until a controller has been constructed.
	 */
	public static BaseController getInstance() {
		return instance;
	}

	protected BaseController(boolean readOnly, FormContext settings) {
		// Builds a new Database with FolderOps and a KeyManagerProvider, replacing any database a
		// previous controller created.
		database = new Database(new FolderOps(), new KeyManagerProvider());
		instance = this;
		this.readOnly = readOnly;
		itemManager = new Navigator();
		stateHolder = new StateHolder();
		this.settings = settings;
	}

	public static Database getDatabase() {
		return database;
	}

	/**
	 * The constructor does not call this, so no navigator, database or pending-task listeners are
	 * attached until it runs. DatabaseEventListener routes local login, logout and write-lock
	 * release back into this controller.
	 */
	protected void registerListeners() {
		itemManager.addListener(new NavigatorListenerImpl(itemManager));
		renderState.init();
		database.addListener(new DatabaseEventListener(this));
		AppManager.get().register(new PendingTaskCallback(this));
	}

	/**
	 * An InvocationTargetException or HandlerException that has a cause is reported as that cause.
	 * An InvalidItemStateException is not reported: it is logged and a RecoveryRefresh is posted
	 * after RETRY_DELAY_MS (2000 ms). A HandlerException wrapping an InvalidItemStateException is
	 * unwrapped and reported, because the recovery branch is only an else.
	 */
	public void reportError(Throwable t) {
		boolean directError = (t instanceof java.lang.reflect.InvocationTargetException)
				|| (t instanceof HandlerException);

		if (directError && t.getCause() != null) {
			t = t.getCause();
		} else if (t instanceof InvalidItemStateException) {
			Log.warning("Disposed item in use - trying to recover");
			postDelayed( new RecoveryRefresh(this), RETRY_DELAY_MS);
			return;
		}
		runLater(new ErrorReportTask(this, t));
	}

	/**
	 * Clears the cached state of each registered handler that is a ViewBase, then resets the
	 * navigator, so every view rebuilds from the database.
	 */
	void refreshViews() {
		NodeKind[] handlers = Handlers.allHandlers;
		for (NodeKind handler : handlers) {
			if (handler instanceof ViewBase) {
				((ViewBase) handler).clearState();
			}
		}

		itemManager.resetState();
	}

	/**
	 * Render callbacks waiting to be retried; retryPendingRenders casts each entry to
	 * TransactionCallback.
	 */
	List pendingRenders = new ArrayList();

	void retryPendingRenders() {

		if (pendingRenders.size() == 0) {
			// short-circuiting normal condition
			return;
		}

		// Copying and clearing first means anything added back while retrying lands in the emptied
		// list rather than the one being iterated; the check after the loop counts those.
		List tmpPendingRenders = new ArrayList(pendingRenders);
		pendingRenders.clear();

		Log.debug("Retrying " + tmpPendingRenders.size()
				+ " UI rendering operations");
		for (Iterator i = tmpPendingRenders.iterator(); i.hasNext();) {
			scheduleRender((TransactionCallback) i.next());
		}

		if (pendingRenders.size() > 0) {
			Log.warning(pendingRenders.size()
					+ " UI rendering operations delayed, because of too frequent write transactions.");
		}
	}

	/**
	 * Rendering never runs on the caller's thread: the callback is wrapped in a UiRenderTask and
	 * handed to runLater.
	 */
	public void scheduleRender(TransactionCallback callback) {
		runLater(new UiRenderTask( this, callback ));
	}

	/**
	 * Returns null for any type not listed, such as a plain RuntimeException, and an empty string
	 * when a NotLoggedInException came from UI rendering or an internal operation, so callers can
	 * tell a silent error from an unknown one. UserException is tested first, and IOException
	 * before SyncError and BaseException.
	 */
	public static String getErrorMessage(Throwable t) {
		String message = null;
		if (t instanceof UserException) {
			message = t.getLocalizedMessage();
		} else if (t instanceof IOException) {
			if (t instanceof SocketTimeoutException) {
				message = CMsg
						.getMessage("baseController.cannotReachPeer");
			} else if (t instanceof EOFException) {
				message = CMsg
						.getMessage("baseController.connectionClosed");
			} else {
				message = t.getLocalizedMessage();
			}
		} else if (t instanceof SyncError) {
			message = t.getLocalizedMessage();
		} else if (t instanceof BaseException) {
			if (t instanceof DatabaseLockedException) {
				message = CMsg.getMessage("baseController.cannotExecuteCommandReason")
						+ getLockReasonText((DatabaseLockedException) t);
			} else if (t instanceof NotLoggedInException) {
				NotLoggedInException nlex = (NotLoggedInException) t;
				if (nlex.lockingRequestReason == LockingReason.UI_RENDERING
						|| nlex.lockingRequestReason == LockingReason.INTERNAL_OPERATION) {
					message = "";
				} else {
					message = CMsg
							.getMessage("baseController.databaseLocked");
				}
			} else if (t instanceof DataCorruptionException) {
				message = CMsg
						.getMessage("baseController.databaseCorrupted");
			} else if (t instanceof StorageIOException) {
				// The detail text is appended after ": " only when it is not null.
				message = CMsg.getMessage("baseController.ioError");
				if (t.getLocalizedMessage() != null) {
					message += ": " + t.getLocalizedMessage();
				}
			} else if (t instanceof InteropException) {
				message = CMsg
						.getMessage("baseController.applicationVersionMismatch");
			} else if (t instanceof LoginException) {
				message = CMsg
						.getMessage("baseController.incorrectPassword");
				String details = t.getLocalizedMessage();
				if (details != null) {
					message += "\n" + details;
				}
			} else if (t instanceof NoDatabaseException) {
				message = CMsg
						.getMessage("baseController.noDatabase");
			} else if (t instanceof PeerDatabaseException) {
				// With no cause, the peer's own message follows the peerReported text. Login and
				// lock causes get fixed texts. Any other cause is mapped by calling this method
				// again, so a peer EOFException gives peerReported followed by the
				// connectionClosed text, and an unmapped cause falls back to its toString.
				Throwable peerError = t.getCause();
				if (peerError == null) {
					message = CMsg
							.getMessage("baseController.peerReported")
							+ t.getLocalizedMessage();
				} else if (peerError instanceof LoginException) {
					message = CMsg
							.getMessage("baseController.peerHasDifferentPassword");
				} else if (peerError instanceof DatabaseLockedException) {
					message = CMsg
							.getMessage("baseController.peerSyncRefuseReason")
							+ getLockReasonText((DatabaseLockedException)peerError);
				} else {
					// recurse one level deeper for the peer's own error
					String peerMessage = getErrorMessage(peerError);
					if( peerMessage == null ){
						peerMessage = peerError.toString();  
					}
					message = CMsg.getMessage("baseController.peerReported") + peerMessage;
				}
			} else if (t instanceof DatabaseNeedsToBeUpgraded) {
				message = CMsg
						.getMessage("baseController.databaseNeedsUpgrade");
			} else if (t instanceof SyncLogicException) {
				// The exception's own message is the format argument of the cannotSyncReason
				// template.
				message = String.format(CMsg
						.getMessage("baseController.cannotSyncReason"),
						t.getMessage());
			} else if (t instanceof UnsupportedDatabaseVersionException) {
				message = CMsg.getMessage("baseController.databaseFormatNotSupported");
			}
		}
		return message;
	}

	/**
	 * Starts from the unknownReason text, which is also kept for a null exception, a null reason
	 * or a reason the switch does not list. NO_REASON gives an empty string.
	 */
	protected static String getLockReasonText(DatabaseLockedException ex) {
		String reasonText = CMsg.getMessage("baseController.unknownReason");
		if (ex != null && ex.reason != null) {
			switch (ex.reason) {
			case UI_DIALOG_OPEN:
				reasonText = CMsg
						.getMessage("baseController.dialogIsOpen");
				break;
			case UI_EDIT_ITEM:
				reasonText = CMsg
						.getMessage("baseController.itemIsEdited");
				break;
			case SYNC_WITH_SERVER:
				reasonText = CMsg
						.getMessage("baseController.syncing");
				break;
			case USER_COMMAND:
				reasonText = CMsg
						.getMessage("baseController.userCommandIsExecuted");
				break;
			case UI_RENDERING:
				reasonText = CMsg
						.getMessage("baseController.updatingUI");
				break;
			case INTERNAL_OPERATION:
				reasonText = CMsg
						.getMessage("baseController.internalOperation");
				break;
			case NO_REASON:
				reasonText = "";
				break;
			case SERVING_REMOTE_SYNC_REQUEST:
				reasonText = CMsg
						.getMessage("baseController.servingRemoteSyncRequest");
				break;
			}
		}
		return reasonText;
	}

	/**
	 * The named class must have exactly one public constructor, which receives args. The result
	 * must be a Runnable (run on this thread), an Operation or a TransactionTask, both started with
	 * null options. Reflection failures become IllegalArgumentException.
	 */
	public void runNamedHandler(String name, Object... args) {
		try {
			Class c = Class.forName(name);
			Constructor[] constructors = c.getConstructors();
			if (constructors.length != 1) {
				throw new IllegalArgumentException(); // handler constructor is
															// not unique!
			}
			// Constructor.newInstance throws IllegalArgumentException itself when args do not fit
			// the parameters, so a mismatch also surfaces as IllegalArgumentException, uncaught
			// here.
			Object handler = constructors[0].newInstance(args);
			// Runnable is tested first, so a class that is both Runnable and Operation is only run
			// directly.
			if (handler instanceof Runnable) {
				((Runnable) handler).run();
			} else if (handler instanceof Operation) {
				executeOperation((Operation) handler, null);
			} else if (handler instanceof TransactionTask) {
				executeInBackground((TransactionTask) handler, null);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Starts an AutoSaveTask that carries the localized autosave description.
	 */
	public void autosave() {
		new AutoSaveTask(this, CMsg
				.getMessage("op.autosave.descr")).start();
	}

	public void commit(IProgressMonitor monitor, boolean async) {
		saveChanges(monitor, async);
	}

	/**
	 * Does nothing when the navigator has no current state. An item being edited is synced through
	 * ItemSync by executeTask; otherwise the location is saved in a transaction opened for
	 * INTERNAL_OPERATION that waits up to TRANSACTION_TIMEOUT.
	 */
	void saveChanges(IProgressMonitor monitor, boolean async) {
		NavState state = itemManager.getCurrentState();
		if (state == null) {
			return;
		}
		if (state.isEditing()) {
			executeTask(new ItemSync(state, async, true), monitor, null);
		} else {
			Transaction tran = database
					.beginTransaction( LockingReason.INTERNAL_OPERATION, TRANSACTION_TIMEOUT );
			try {
				itemManager.saveLocation(tran, monitor);
				tran.commit( monitor, CMsg
						.getMessage("op.commit.descr") );
			} finally {
				// In finally, so the database lock is released even when saveLocation or commit
				// throws.
				database.endTransaction();
			}
		}
	}

	/**
	 * Refreshes first, then acts only if the handler is enabled. A HandlerException goes to
	 * reportError, which reports its cause; other exceptions reach the caller.
	 */
	public void executeHandler(ItemActionListener handler) {
		Log.debug("Executing handler:" + handler.getClass());
		refresh();
		try {
			if (handler.isEnabled()) {
				handler.handleAction(new ViewEvent( null ));
			}
		} catch (HandlerException e) {
			reportError(e);
		}
	}

	/**
	 * Records the move in the first handler's PendingMoves. If the current item's kind is that
	 * same handler, an ItemOperationTask applies the move in the background; otherwise a
	 * PendingChangesJob is started. flush runs in both cases, but nothing happens at all when
	 * there is no current state.
	 */
	public void moveItemTo(String itemId, String folderId) {
		refresh();
		NavState state = itemManager.getCurrentState();
		if (state == null) {
			return;
		}
		((PendingMoves) Handlers.firstHandler.get()).put(itemId, folderId);
		PendingChanges rememberedHandler = Handlers.firstHandler.get();
		if (state.getKind() == rememberedHandler) {
			// optimization:
			// if remembered handler matches item's handler, change
			// asynchronously.
			executeInBackground(new ItemOperationTask( this, state ), null);
		} else {
			// hard path for handler change.
			new PendingChangesJob(Handlers.firstHandler, rememberedHandler, null,
					this).start();
		}
		flush();
	}

	/**
	 * Runs the IdLookupTask on the calling thread and returns whatever it left in result; a null
	 * uid is rejected before any lookup.
	 */
	public UniqueID lookupUniqueId(String uid) {
		if (uid == null) {
			throw new IllegalArgumentException();
		}
		IdLookupTask task = new IdLookupTask(this, uid);
		task.run();
		return task.result;
	}

	/**
	 * Both reset and openFile set state 0 first; reset then runs the startup hook, while openFile
	 * loads the given file.
	 */
	public void reset() {
		setState(0);
		onStartup();
	}

	protected void openFile(File file) {
		setState(0);
		loadFile(file);
	}

	public void setStatus(String status) {
		refresh();
		folderOperations.updateStatus(status);
	}

	protected void suspendUi() {
		folderOperations.suspend();
	}

	protected void resumeUi() {
		folderOperations.resume();
	}

	/**
	 * Any exception from the database is passed to reportError and the method returns false, so
	 * false can mean either a refused change or a failure.
	 */
	public boolean changePassword(String oldPassword, String newPassword) {
		refresh();
		try {
			return database.changePassword(oldPassword, newPassword);
		} catch (Exception e) {
			reportError(e);
		}
		return false;
	}

	/**
	 * The mode is changed only when it differs, and always inside a beginChange and endChange pair
	 * on the AppManager.
	 */
	public void setViewMode(int mode) {
		refresh();
		if (AppManager.get().getMode() != mode) {
			AppManager.get().beginChange();
			AppManager.get().setMode(mode);
			AppManager.get().endChange();
		}
	}

	public void lockForSync() {
		lockDatabaseWithDialog();
	}

	public void lockDatabaseWithDialog() {
		new AutoLogoutTask(this, CMsg
				.getMessage("baseController.lockingDatabase")).start();
	}

	/**
	 * Leaves item untouched when no item with the id from is found in the transaction.
	 */
	public void applyPropertiesFrom( Object item, UniqueID from, Transaction tran ){
		Object source = FolderOps.findItem(from, tran);
		if( source == null ){
			return;
		}
		copyProperties(item, tran, source);
	}

	/**
	 * For each SpacerField the value, format and kind are always copied, but the label only when
	 * the source label is not blank and the target's is: a source label "Total" fills an empty
	 * target label, yet leaves a target label "Sum" as it is. A TextPropertyDescriptor value is
	 * copied only when the target's field type is ICON. A non-blank note is copied and the
	 * jla:HasNote mixin added; a blank note leaves the target's note alone.
	 */
	private void copyProperties(Object item, Transaction tran, Object source) {
		FormField[] fields = CardType.getInstance().getFormDescriptor(settings).fields;
		for (FormField field : fields) {
			if (field instanceof SpacerField) {
				SpacerField spacer = (SpacerField) field;
				spacer.setValue( spacer.getValue(tran, source), tran, item );
				spacer.setFormat( spacer.getStyle(tran, source), tran, item );
				spacer.setKind( spacer.getFieldType(tran, source), tran, item);
				
				String spacerLabel = spacer.getText(tran, source );
				if( spacerLabel.trim().length() > 0 && spacer.getText(tran, item ).trim().length() == 0 )
					spacer.setText( spacerLabel, tran, item );

			} else if (field instanceof TextPropertyDescriptor) {
				final TextPropertyDescriptor textField = (TextPropertyDescriptor) field;
				if (textField.getFieldType(tran, item) == ValueType.ICON) {
					textField.setValue( textField.getValue(tran, source), tran, item );
				}
			}
		}
		String note = tran.getPropertyAsText(source, "jlas:note" );
		if (note.trim().length() > 0) {
			tran.setPropertyAsString(item, "jlas:note", note);
			tran.addMixin(item, "jla:HasNote");
		}
	}

	public void unlockDatabase() {
		folderOperations.unlock();
	}
	
	/**
	 * Minute precision with underscores in place of colons, so calls within the same minute return
	 * the same name.
	 */
	public String getTimestampName(){
		return new SimpleDateFormat("yyyy-MM-dd_HH_mm").format(new Date());
	}

	public NavState getSelectionState() {
		return selectionState;
	}

	abstract public String describeItem( Object item, LabelSettings settings, Transaction tran );

	public Navigator getItemManager() {
		return itemManager;
	}

	public StateHolder getStateHolder() {
		return stateHolder;
	}

	abstract public void reportMessage( String editProgramTitle, String message, String recoveryAction );

	public RenderState getRenderState() {
		return renderState;
	}

	/**
	 * Sync and lock notifications do nothing here.
	 */
	public void onSyncStarted(String message) {
		
	}

	public void onSyncFinished(String message) {

	}

	public void onLocked(String message) {

	}

	/**
	 * Runs the callback on the calling thread before returning.
	 */
	public void runSynchronously(Runnable callback) {
		callback.run();
	}

	abstract public IWorkbenchWindow getUiModel();

	/**
	 * ControllerAccess is the only interface reported, matching getInterface, which returns this
	 * for it and null for anything else.
	 */
	public boolean supportsInterface(Class interfaceClass) {
		if( interfaceClass == ControllerAccess.class ){
			return true;
		}
		return false;
	}

	public Object getInterface(Class interfaceClass) {
		if( interfaceClass == ControllerAccess.class ){
			return this;
		}
		return null;
	}

}
