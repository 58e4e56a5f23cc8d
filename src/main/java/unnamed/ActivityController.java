package unnamed;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IEvaluationService;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.FolderOperations;
import com.fensalix.bfolders.base.InputCallback;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.UiRenderTask;
import com.fensalix.bfolders.eclipse.handlers.CommandUtils;
import com.fensalix.bfolders.eclipse.view.ItemListComposite;
import com.fensalix.bfolders.eclipse.view.MainView;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * The program's controller: runs the model's work on the right thread and inside transactions,
 * and talks to the user through the workbench window.
 */
public class ActivityController extends BaseController implements FolderOperations {

	/**
	 * The main workbench window, set when it opens.
	 */
	public IWorkbenchWindow mainWindow;

	/**
	 * The item list of the main window, set when it is shown.
	 */
	public ItemListComposite listController;

	private final UndoManager undoManager = new UndoManager();

	/**
	 * Commands and background work currently running.
	 */
	private final AtomicInteger busyCount = new AtomicInteger();

	/**
	 * Nesting of suspendUi/resumeUi.
	 */
	private int suspended;

	public ActivityController() {
		super(false, FormContext.DESKTOP);
		BackgroundJob.scheduler = JobAdapter::new;
		folderOperations = this;
	}

	public static ActivityController getInstance() {
		return (ActivityController) BaseController.getInstance();
	}

	// ------------------------------------------------------------------ threads

	private Display getDisplay() {
		return Display.getDefault();
	}

	/**
	 * Wraps the runnable so that what it throws is reported, not lost in the event loop.
	 */
	private Runnable reporting(final Runnable runnable) {
		return new Runnable() {
			public void run() {
				try {
					runnable.run();
				} catch (RuntimeException e) {
					reportError(e);
				}
			}
		};
	}

	@Override
	public void runLater(Runnable runnable) {
		Display display = getDisplay();
		if (!display.isDisposed()) {
			display.asyncExec(reporting(runnable));
		}
	}

	@Override
	public void post(Runnable runnable) {
		runLater(runnable);
	}

	@Override
	public void runNow(Runnable runnable) {
		Display display = getDisplay();
		if (display.getThread() == Thread.currentThread()) {
			runnable.run();
		} else if (!display.isDisposed()) {
			display.syncExec(runnable);
		}
	}

	@Override
	public void postDelayed(final Runnable runnable, final int delay) {
		runLater(new Runnable() {
			public void run() {
				getDisplay().timerExec(delay, reporting(runnable));
			}
		});
	}

	/**
	 * Paints what is pending, so a change is seen before a long step.
	 */
	@Override
	public void flush() {
		Display display = Display.getCurrent();
		if (display != null) {
			display.update();
		}
	}

	// ------------------------------------------------------------------ transactions

	/**
	 * Runs the callback in a UI_RENDERING read transaction on this thread; while the database is
	 * locked it is postponed until the write lock is released.
	 */
	public void runInTransaction(TransactionCallback callback) {
		new UiRenderTask(this, callback).run();
	}

	@Override
	public OperationStatus executeTask(final TransactionTask task, final IProgressMonitor monitor,
			final String description) {
		NavState state = itemManager.getCurrentState();
		if (state != null && state.isEditing() && getDisplay().getThread() != Thread.currentThread()) {
			// The edit transaction belongs to the user interface thread, so work that joins it runs
			// there.
			final OperationStatus[] status = new OperationStatus[1];
			runNow(new Runnable() {
				public void run() {
					status[0] = executeTask(task, monitor, description);
				}
			});
			return status[0];
		}
		IProgressMonitor m = monitor;
		if (m == null) {
			m = new ProgressMonitorAdapter(new NullProgressMonitor());
		}
		busyCount.incrementAndGet();
		try {
			Transaction tx = getDatabase().beginTransaction(LockingReason.USER_COMMAND, TRANSACTION_TIMEOUT);
			try {
				task.run(tx, m);
				tx.commit(m, description != null ? description : CMsg.getMessage("op.commit.descr"));
			} catch (RuntimeException e) {
				tx.rollback();
				throw e;
			} finally {
				getDatabase().endTransaction();
			}
			return BasicStatus.OK_STATUS;
		} catch (RuntimeException e) {
			reportError(e);
			return new BasicStatus(OperationStatus.ERROR, e.getMessage(), e);
		} finally {
			busyCount.decrementAndGet();
		}
	}

	@Override
	public void executeInBackground(final TransactionTask task, String jobName) {
		new ControllerJob(jobName != null ? jobName : CMsg.getMessage("op.commit.descr")) {
			@Override
			protected void execute(IProgressMonitor monitor) {
				executeTask(task, monitor, null);
			}
		}.start();
	}

	@Override
	public void executeOperation(Operation operation, OperationContext context) {
		busyCount.incrementAndGet();
		try {
			undoManager.execute(operation, new ProgressMonitorAdapter(new NullProgressMonitor()), context);
		} finally {
			busyCount.decrementAndGet();
		}
	}

	/**
	 * Runs long work with a progress dialog over the main window.
	 */
	public void runWithProgress(final ProgressRunnable runnable) {
		try {
			new ProgressMonitorDialog(getShell()).run(true, false,
					new IRunnableWithProgress() {
						public void run(org.eclipse.core.runtime.IProgressMonitor monitor)
								throws InvocationTargetException, InterruptedException {
							runnable.run(new ProgressMonitorAdapter(monitor));
						}
					});
		} catch (InvocationTargetException e) {
			reportError(e);
		} catch (InterruptedException e) {
			reportError(e);
		}
	}

	public ItemListComposite getListController() {
		return listController;
	}

	public UndoManager getUndoManager() {
		return undoManager;
	}

	private SyncController syncController;

	private final SyncPolicy syncPolicy = new SyncPolicy();

	public synchronized SyncController getSyncController() {
		if (syncController == null) {
			syncController = new SyncController(this);
		}
		return syncController;
	}

	public SyncPolicy getSyncPolicy() {
		return syncPolicy;
	}

	private final DragBuffer dragBuffer = new DragBuffer();

	public DragBuffer getDragBuffer() {
		return dragBuffer;
	}

	/**
	 * The unlock dialog while it is open.
	 */
	UnlockDatabaseDialog activeDialog;

	/**
	 * Brings the main window back from the tray or the task bar; a locked database asks for its
	 * password.
	 */
	public void restoreWindow() {
		showMainWindow();
		unlock();
	}

	/**
	 * Gives the panes of the main view equal widths again.
	 */
	public void resetLayout() {
		IViewPart view = mainWindow == null || mainWindow.getActivePage() == null ? null
				: mainWindow.getActivePage().findView(MainView.ID);
		if (view != null) {
			((MainView) view).resetWeights();
		}
	}

	/**
	 * Adds the status line fields that the status setters fill.
	 */
	public void addStatusFields(IStatusLineManager statusLine) {
		statusLine.add(new StatusLineContributionItem(folderStatusKey, 24));
		statusLine.add(new StatusLineContributionItem(selectionStatusKey, 16));
		statusLine.add(new StatusLineContributionItem(licenseStatusKey, 16));
	}

	@Override
	public boolean isBusy() {
		return busyCount.get() > 0;
	}

	/**
	 * True once the database is open and the main window shows it.
	 */
	public boolean isReady() {
		return mainWindow != null && getDatabase().isLoggedInLocally();
	}

	@Override
	public int getState() {
		return stateHolder.get();
	}

	@Override
	public void setState(int state) {
		stateHolder.set(state);
	}

	// ------------------------------------------------------------------ user interface

	public Shell getShell() {
		if (mainWindow != null && mainWindow.getShell() != null && !mainWindow.getShell().isDisposed()) {
			return mainWindow.getShell();
		}
		return getDisplay().getActiveShell();
	}

	@Override
	public void showInfo(final String title, final String message) {
		runNow(new Runnable() {
			public void run() {
				MessageDialog.openInformation(getShell(), title, message);
			}
		});
	}

	@Override
	public void showWarning(final String title, final String message) {
		runNow(new Runnable() {
			public void run() {
				MessageDialog.openWarning(getShell(), title, message);
			}
		});
	}

	@Override
	public void showNotice(String message) {
		showWarning(CMsg.getMessage("common.warning.title"), message);
	}

	public void showError(final String title, final String message) {
		runNow(new Runnable() {
			public void run() {
				MessageDialog.openError(getShell(), title, message);
			}
		});
	}

	/**
	 * Shows the message getErrorMessage gives for the error; errors it does not know show their
	 * own text. An empty message means there is nothing to tell the user.
	 */
	@Override
	protected void showErrorDialog(Throwable t) {
		String message = getErrorMessage(t);
		if (message == null) {
			message = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
			Log.warning(message);
		}
		if (message.length() > 0) {
			showError(CMsg.getMessage("common.error.title"), message);
		}
	}

	@Override
	public void reportMessage(String title, String message, String recoveryAction) {
		showInfo(title, recoveryAction == null ? message : message + "\n\n" + recoveryAction);
	}

	/**
	 * Asks a question: yes calls onYes, no runs the named handler, cancel does nothing. Without a
	 * no-handler the question has only yes and no.
	 */
	@Override
	public void openDialog(final String title, final String message, final InputCallback onYes,
			final String noHandler) {
		runNow(new Runnable() {
			public void run() {
				String[] buttons = noHandler == null
						? new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }
						: new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
								IDialogConstants.CANCEL_LABEL };
				int answer = new MessageDialog(getShell(), title, null, message, MessageDialog.QUESTION, buttons, 0)
						.open();
				if (answer == 0) {
					onYes.onConfirm(null);
				} else if (answer == 1 && noHandler != null) {
					runNamedHandler(noHandler);
				}
			}
		});
	}

	@Override
	public void showDialog(String title, String message, InputCallback callback) {
		openDialog(title, message, callback, null);
	}

	/**
	 * Asks for a text; OK hands it to the callback.
	 */
	@Override
	public void showFormDialog(final String initialValue, final String title, final String label,
			final InputCallback callback, String extra) {
		runNow(new Runnable() {
			public void run() {
				InputDialog dialog = new InputDialog(getShell(), title, label, initialValue, null);
				if (dialog.open() == Window.OK) {
					callback.onConfirm(dialog.getValue());
				}
			}
		});
	}

	@Override
	public void showList(String[] list, String currentItem) {
		showChoice(list, null, currentItem);
	}

	/**
	 * Shows the entries one per line, the current one marked.
	 */
	@Override
	public void showChoice(String[] list, String title, String current) {
		StringBuilder text = new StringBuilder();
		for (String entry : list) {
			text.append(entry.equals(current) ? "\u2022 " : "  ").append(entry).append('\n');
		}
		showInfo(title != null ? title : "", text.toString());
	}

	public void openUrl(String url) {
		if (!Program.launch(url)) {
			showWarning(CMsg.getMessage("common.warning.title"),
					String.format(CMsg.getMessage("activityController.cannotOpenUrl"), url));
		}
	}

	/**
	 * Copies the text; it is cleared again after the Security preference's clipboard timeout.
	 */
	public void copyToClipboard(final String text) {
		runNow(new Runnable() {
			public void run() {
				clipboardBridge.copy(text);
			}
		});
	}

	private final ClipboardBridge clipboardBridge = new ClipboardBridge(this);
	private final LicenseUpdater licenseManager = new LicenseUpdater();
	private final BrowserIntegration browserIntegration = new BrowserIntegration(this);

	public LicenseUpdater getLicenseManager() {
		return licenseManager;
	}

	/**
	 * Asks for a licence key over the main window and tells the outcome.
	 */
	public void showLicense() {
		licenseManager.showLicenseDialog(getShell());
	}

	public BrowserIntegration getBrowserIntegration() {
		return browserIntegration;
	}

	@Override
	public void setOption(String path, boolean value) {
		new InstanceScope().getNode("com.fensalix.bfolders.eclipse")
				.putBoolean(path, value);
	}

	@Override
	public String describeItem(Object item, LabelSettings settings, Transaction tran) {
		return ResourceLocator.locate(tran.getPrimaryType(item)).getDisplayName(tran, item, settings);
	}

	@Override
	public IWorkbenchWindow getUiModel() {
		return mainWindow;
	}

	// ------------------------------------------------------------------ status line

	private IStatusLineManager getStatusLine() {
		MainWindowAdvisor advisor = MainWindowAdvisor.getInstance();
		return advisor == null ? null : advisor.getStatusLineManager();
	}

	private void setStatusText(final String id, final String text) {
		runLater(new Runnable() {
			public void run() {
				IStatusLineManager statusLine = getStatusLine();
				if (statusLine == null) {
					return;
				}
				IContributionItem item = statusLine.find(id);
				if (item instanceof StatusLineContributionItem) {
					((StatusLineContributionItem) item).setText(text);
				}
			}
		});
	}

	public void setItemCountStatus(String text) {
		setStatusText(folderStatusKey, text);
	}

	public void setSelectionStatus(String text) {
		setStatusText(selectionStatusKey, text);
	}

	public void setLicenseStatus(String text) {
		setStatusText(licenseStatusKey, text);
	}

	public void updateStatus(final String status) {
		runLater(new Runnable() {
			public void run() {
				IStatusLineManager statusLine = getStatusLine();
				if (statusLine != null) {
					statusLine.setMessage(status);
				}
			}
		});
	}

	// ------------------------------------------------------------------ folder operations

	public void suspend() {
		suspended++;
		if (suspended == 1 && getShell() != null) {
			getShell().setRedraw(false);
		}
	}

	public void resume() {
		suspended--;
		if (suspended == 0 && getShell() != null) {
			getShell().setRedraw(true);
		}
	}

	/**
	 * Refreshes what the views show and the enabled state of the commands.
	 */
	public void update() {
		refresh();
	}

	@Override
	public void refresh() {
		runLater(new Runnable() {
			public void run() {
				updateMenus();
			}
		});
	}

	@Override
	public void reload() {
		runLater(new Runnable() {
			public void run() {
				runInTransaction(new TransactionCallback() {
					public void execute(Transaction tx) {
						NavState state = itemManager.getCurrentState();
						if (state != null && tx != null) {
							itemManager.refresh(state, tx, new ProgressMonitorAdapter(new NullProgressMonitor()));
						}
					}
				});
			}
		});
	}

	@Override
	public void loadFile(File selectedFile) {
		getDatabase().setFile(selectedFile);
		unlock();
	}

	@Override
	public void closeWindow() {
		runLater(new Runnable() {
			public void run() {
				if (mainWindow != null) {
					mainWindow.close();
				}
			}
		});
	}

	// ------------------------------------------------------------------ start and session

	/**
	 * Called once the workbench runs: listens to the model, restores the last location after each
	 * login, watches for idle time, then opens the database.
	 */
	@Override
	public void initialize() {
		registerListeners();
		itemManager.setCallback(new LocateLastFolderJob(this));
		new UndoHistory(this);
		recordActivity();
		Listener activity = new Listener() {
			public void handleEvent(Event event) {
				recordActivity();
			}
		};
		// Any key, click or scroll in any window counts as activity.
		for (int type : new int[] { SWT.KeyDown, SWT.MouseDown, SWT.MouseWheel }) {
			getDisplay().addFilter(type, activity);
		}
		checkIdle();
		getSyncController().start();
		onStartup();
	}

	/**
	 * Opens the database: a new one is created with the password the user gives, an existing one
	 * asks for its password.
	 */
	@Override
	protected void onStartup() {
		unlock();
	}

	/**
	 * Shows the unlock dialog over the main window; one already open is brought forward instead.
	 */
	public void unlock() {
		runLater(new Runnable() {
			public void run() {
				if (activeDialog != null) {
					activeDialog.getShell().forceActive();
				} else if (!getDatabase().isLoggedInLocally()) {
					new UnlockDatabaseDialog(getShell()).open();
				}
			}
		});
	}

	/**
	 * Called by LoginJob once the database is open.
	 */
	@Override
	public void openFolder(String password) {
		showMainWindow();
	}

	@Override
	public void showMainWindow() {
		runLater(new Runnable() {
			public void run() {
				Shell shell = getShell();
				if (shell != null) {
					shell.setVisible(true);
					shell.setMinimized(false);
					shell.forceActive();
				}
			}
		});
	}

	/**
	 * Writes what the details pane's editors hold into the edit transaction, before a change that
	 * reads the edited item.
	 */
	public void commitEdits() {
		NavState state = getItemManager().getCurrentState();
		if (state == null || !state.isEditing()) {
			return;
		}
		Transaction tx = getDatabase().beginTransaction(LockingReason.UI_EDIT_ITEM, TRANSACTION_TIMEOUT);
		try {
			UniqueID id = ItemSync.getItemId(state, tx);
			if (id != null) {
				ItemSync.sync(id, tx, null);
			}
		} finally {
			getDatabase().endTransaction();
		}
	}

	/**
	 * Adds a task context with that title. While an item is edited the context joins the edit, so
	 * it is saved or dropped with it; otherwise it is committed at once.
	 */
	public UniqueID createContext(String title) {
		Transaction tx = getDatabase().beginTransaction(LockingReason.USER_COMMAND, TRANSACTION_TIMEOUT);
		try {
			Object context = tx.addItem(FolderOps.getTaskContextsRoot(tx), TaskContextType.TASK_CONTEXT_ID);
			tx.setPropertyAsString(context, TaskContextType.TITLE_PROPERTY, title);
			NavState state = getItemManager().getCurrentState();
			if (state == null || !state.isEditing()) {
				tx.commit(null, CMsg.getMessage("op.commit.descr"));
			}
			return tx.getUniqueID(context);
		} finally {
			getDatabase().endTransaction();
		}
	}

	/**
	 * Notes user activity; the idle check locks the database after the Security preference's idle
	 * time without any.
	 */
	public void recordActivity() {
		lastUpdateTime = System.currentTimeMillis();
	}

	private void checkIdle() {
		postDelayed(new Runnable() {
			public void run() {
				int idleSeconds = PreferencesStore.getInstance().getIdleTimeout();
				if (idleSeconds > 0 && getDatabase().isLoggedInLocally()
						&& System.currentTimeMillis() - lastUpdateTime > idleSeconds * 1000L) {
					recordActivity();
					lockDatabaseWithDialog();
				}
				checkIdle();
			}
		}, 5000);
	}

	/**
	 * Re-evaluates the enabled and visible state of the commands that depend on the location.
	 */
	@Override
	public void updateMenus() {
		if (mainWindow != null) {
			IEvaluationService evaluation = (IEvaluationService) mainWindow
					.getService(IEvaluationService.class);
			if (evaluation != null) {
				evaluation.requestEvaluation(EclipseConstants.LOCATION);
			}
		}
	}

	@Override
	public void dispatchCommand(String command, ViewEvent context) {
		CommandUtils.executeCommandById(command);
	}

	/**
	 * With a command id the handler becomes that command's handler in the main window; without one
	 * it is run now.
	 */
	@Override
	public void handleEvent(ItemActionListener handler, Object commandId) {
		if (commandId == null) {
			executeHandler(handler);
		} else if (mainWindow != null && handler instanceof IHandler) {
			((IHandlerService) mainWindow
					.getService(IHandlerService.class)).activateHandler((String) commandId,
					(IHandler) handler);
		}
	}
}
