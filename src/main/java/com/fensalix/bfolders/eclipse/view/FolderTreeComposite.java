/*
 * Shows the folder hierarchy of the current navigation state in a tree and keeps it in step with
 * the database, the navigator and the preferences through listeners. These listeners are
 * registered in initialize and removed on dispose. Each listener defers its work with runLater and
 * does viewer work inside a transaction. The updating flag is raised around every programmatic
 * viewer change so the selection and expand/collapse listeners don't turn those changes back into
 * commands. Drag and drop exists only for the Handlers.thirdHandler kind: DragOverRunnable picks
 * direction and permission, and drop runs a move command with that direction. The constructor only
 * builds widgets; initialize must follow before the tree has providers or content.
 */
package com.fensalix.bfolders.eclipse.view;

import java.util.List;

import unnamed.Callback;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.eclipse.utils.UiUtils;
import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.ItemIterator;
import com.fensalix.db.PropertyChangedEvent;
import com.fensalix.db.Transaction;
import com.fensalix.db.TransactionEvent;
import com.fensalix.db.exceptions.DataException;
import com.fensalix.db.exceptions.DatabaseLockedException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.services.IServiceLocator;
import org.eclipse.ui.swt.IFocusService;

import unnamed.ActivityController;
import unnamed.ColorPalette;
import unnamed.Handlers;
import unnamed.ItemAccessor;
import unnamed.Messages;
import unnamed.NavListener;
import unnamed.NavState;
import unnamed.NodeKind;
import unnamed.PreferencesStore;
import unnamed.FolderItemType;
import unnamed.StateChange;
import unnamed.PropertyNames;
import unnamed.TransactionCallback;
import unnamed.SetCollapsedCommand;
import unnamed.MoveIntoCommand;
import unnamed.NewItemActions;
import unnamed.TransactionRunnable;
import unnamed.DefaultActionJob;
import unnamed.MoveNextToCommand;
import unnamed.SelectItemCommand;

public class FolderTreeComposite extends Composite {

	private Tree tree = null;
	/**
	 * Written by DragOverRunnable on each drag-over and read both by the feedback switch in
	 * dragOver and by drop; it is null until the first drag-over.
	 */
	DropDirection dropDirection;

	private IServiceLocator site;

	/**
	 * Each callback only schedules its work through runLater; the scheduled work then touches the
	 * viewer.
	 */
	private IDatabaseListener databaseListener = new DatabaseListenerAdapter() {

		@Override
		public void structureChanged(TransactionEvent event) {
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					refreshTree();
				}
			});
		}

		@Override
		public void propertyChanged(final PropertyChangedEvent event) {
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					if (isDisposed()) {
						return;
					}
					// Two specific property names and any structural property force a full
					// refresh; the second name only resyncs one item's expansion; any other
					// property just redraws the changed item.
					if ("jla:sb".equals(event.propertyName)) {
						refreshTree();
					} else if ("jla:cl".equals(event.propertyName)) {
						onPropertyChanged(event);
					} else if (PropertyNames.isStructural(event.propertyName)) {
						refreshTree();
					} else {
						// A null property list makes the viewer refresh that element's label
						// without touching the tree structure.
						viewer.update(event.item, null);
					}
				}
			});
		}

		@Override
		public void writeLockUnlocked() {
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					reloadIfBlocked();
				}
			});
		}
	};
	/**
	 * A folder change reloads the whole input; otherwise the selection is moved to the new folder,
	 * except for changes caused by a SelectItemCommand, such as the one the selection listener
	 * issues, which would only reselect what the user just picked.
	 */
	private NavListener navigatorListener = new NavListener() {
		public void navigationChanged(final StateChange change) {
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					if (change.isFolderChanged()) {
						loadFolder(change.getState());
					} else if (change.getSourceClass() != SelectItemCommand.class) {
						selectElement(change.getState().getFolder());
					}
				}
			});
		}
	};
	/**
	 * After a preference change, colours are reapplied and the current state is loaded again.
	 */
	Callback refreshListener = new Callback() {
		public void onComplete() {
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					updateColors();
					loadCurrent();
				}
			});
		}
	};
	TreeViewer viewer;
	/**
	 * True while code changes the viewer; selection and expansion listeners ignore events while it
	 * is set, and every setter resets it in a finally block.
	 */
	boolean updating;

	public FolderTreeComposite(Composite parent, int style) {
		super(parent, style);
		// Removes the listeners added in initialize, so the controller, preferences and database
		// stop calling into a disposed composite.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				removeListeners();
			}
		});

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		setLayoutData(new GridData(GridData.FILL_BOTH));
		setLayout(gridLayout);

		Composite container = new Composite(this, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		TreeColumnLayout layout = new TreeColumnLayout();
		container.setLayout(layout);

		// The tree sits in its own container because a TreeColumnLayout must be set on the
		// composite that holds only the tree.
		viewer = new TreeViewer(container, SWT.NO_SCROLL | SWT.FULL_SELECTION | SWT.V_SCROLL);
		tree = viewer.getTree();
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));

		TreeColumn column1 = new TreeColumn(tree, SWT.LEFT);
		TreeColumn column2 = new TreeColumn(tree, SWT.RIGHT);

		// Weights 999:1 give almost all width to the first column; on a 500 px tree the second
		// gets about 0 px. Minimum widths are 20 and 0, and neither column is resizable.
		layout.setColumnData(column1, new ColumnWeightData(999, 20, false));
		layout.setColumnData(column2, new ColumnWeightData(1, 0, false));
	}

	/**
	 * Refreshes the tree viewer inside a transaction when database items
	 * change.
	 */
	final void refreshTree() {
		ActivityController.getInstance().runInTransaction(new TransactionCallback() {
			public void execute(Transaction transaction) {
				if (isDisposed()) {
					return;
				}
				// The try/finally resets updating even when refresh throws, so user events are not
				// ignored afterwards.
				updating = true;
				try {
					viewer.refresh();
				} finally {
					updating = false;
				}
			}
		});
	}

	/**
	 * Loads the given navigation state into the tree inside a transaction.
	 */
	private void loadFolder(final NavState navState) {
		ActivityController.getInstance().runInTransaction(new TransactionCallback() {
			public void execute(Transaction transaction) {
				refreshInput(navState, transaction);
			}
		});
	}

	/**
	 * Sets input, sorter, expansion, selection and drag and drop support of
	 * the viewer for the given navigation state.
	 */
	private void refreshInput(final NavState navState, Transaction transaction) {
		// Runs inside the caller's transaction; clearing the input before swapping the sorter and
		// setting the new input means the new content is sorted for its own kind.
		if (isDisposed()) {
			return;
		}
		// Without a location (after a logout) the tree is cleared.
		if (navState == null) {
			viewer.setInput(null);
			return;
		}
		// Without a transaction only the null-state case above has any effect.
		if (transaction == null) {
			return;
		}

		updating = true;
		try {
			viewer.setInput(null);
			// Hidden kinds keep the content provider's order; every other kind must be an
			// ItemAccessor, or the cast throws.
			if (navState.getKind().isHidden()) {
				viewer.setSorter(null);
			} else {
				viewer.setSorter(new FolderTreeSorter((ItemAccessor) navState.getKind()));
			}
			viewer.setInput(navState.getKind());

			expandTree(navState, transaction);

			// Done while updating is set, so moving the selection here issues no
			// SelectItemCommand.
			selectElement(navState.getFolder());
			// Drag and drop is created only for this one kind and disposed when another kind is
			// loaded.
			if (navState.getKind() == Handlers.thirdHandler) {
				initDragDrop();
			} else {
				disposeDragDrop();
			}
		} finally {
			updating = false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// Expand tree when folder changes

	private void expandTree(final NavState navState, Transaction transaction) {
		// For this kind each item's stored collapsed flag decides its expansion; all other kinds
		// show everything expanded.
		if (navState.getKind() == Handlers.thirdHandler) {
			// restore the stored expansion state, starting from the root item
			Object rootItem = navState.getKind().getRootItem(transaction);
			expandItems(rootItem, navState, transaction);
		} else {
			viewer.expandAll();
		}
	}

	/**
	 * Walks depth-first from the given item, syncing each item before descending into children
	 * shown as folders. A DataException skips the rest of that item's children, but the parent's
	 * loop carries on with its other children.
	 */
	private void expandItems(Object item, NavState navState, Transaction transaction) {
		try {
			syncExpandedState(transaction, item);

			for (ItemIterator iter = transaction.getItems(item); iter.hasNext();) {
				Object child = iter.nextItem();
				if (navState.getKind().isShownAsFolder(child, transaction)) {
					expandItems(child, navState, transaction);
				}
			}
		} catch (DataException e) {
			ActivityController.getInstance().reportError(e);
		}
	}

	private void syncExpandedState(Transaction transaction, Object item) {
		// Expanded means not collapsed; setExpandedState is called only when the viewer differs,
		// so unchanged items are left alone.
		boolean expanded = !FolderItemType.isCollapsed(transaction, item);
		if (viewer.getExpandedState(item) != expanded) {
			viewer.setExpandedState(item, expanded);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// Drag and Drop in tree

	private DragSource dragSource;
	private DropTarget dropTarget;

	/**
	 * Source and target are always created and disposed together, so checking dragSource alone
	 * covers both.
	 */
	private void disposeDragDrop() {
		if (dragSource == null) {
			return;
		}
		dragSource.dispose();
		dragSource = null;
		dropTarget.dispose();
		dropTarget = null;
	}

	private void initDragDrop() {
		// Repeated calls keep the existing source and target.
		if (dragSource != null) {
			return;
		}
		Transfer[] transfers = new Transfer[] { (TextTransfer.getInstance()) };
		int operations = DND.DROP_MOVE;

		dragSource = new DragSource(viewer.getTree(), operations);
		dragSource.setTransfer(transfers);
		dragSource.addDragListener(new org.eclipse.swt.dnd.DragSourceListener() {
			public void dragStart(final DragSourceEvent event) {
				// The root folder of the kind can't be dragged. Otherwise the navigation state's
				// current folder, not the item under the cursor, is put into the drag buffer.
				new TransactionRunnable() {
					protected void runInTransaction(Transaction transaction) {
						NavState navState = ActivityController.getInstance().getItemManager().getCurrentState();
						if (navState.getFolder() == navState.getKind().getRootItem(transaction)) {
							event.doit = false;
						} else {
							event.doit = true;
							ActivityController.getInstance().getDragBuffer().setItems(new Object[] { navState.getFolder() });
						}
					}
				}.run();
			}

			public void dragSetData(DragSourceEvent event) {
				// only a marker text is transferred; the dragged items are registered in dragStart
				event.data = "B-Folders";
			}

			public void dragFinished(DragSourceEvent event) {
			}
		});

		dropTarget = new DropTarget(viewer.getTree(), operations);
		dropTarget.setTransfer(transfers);
		dropTarget.addDropListener(new DropTargetAdapter() {
			// The runnable sets dropDirection and allowed; a DatabaseLockedException leaves
			// allowed false.
			public void dragOver(DropTargetEvent event) {
				ActivityController.getInstance().recordActivity();

				DragOverRunnable runnable = new DragOverRunnable(FolderTreeComposite.this, event);
				try {
					runnable.run();
				} catch (DatabaseLockedException e) {
					// the drop stays disallowed while the database is locked
				}

				// The insert or select bit is ORed onto the scroll/expand feedback set by the
				// runnable; a disallowed drop clears all feedback.
				if (runnable.allowed) {
					// choose apropriate feedback
					switch (dropDirection) {
					case BEFORE:
						event.feedback |= DND.FEEDBACK_INSERT_BEFORE;
						break;
					case AFTER:
						event.feedback |= DND.FEEDBACK_INSERT_AFTER;
						break;
					case INSIDE:
						event.feedback |= DND.FEEDBACK_SELECT;
						break;
					}

					// allow drop
					event.detail = DND.DROP_MOVE;
				} else {
					event.detail = DND.DROP_NONE;
					event.feedback = DND.FEEDBACK_NONE;
				}
			}

			// The moved items are not read from event.data; the commands receive only the
			// destination item and the direction left by the last dragOver.
			public void drop(DropTargetEvent event) {
				if (event.data == null) {
					event.detail = DND.DROP_NONE;
					return;
				}

				TreeItem treeItem = (TreeItem) event.item;

				if (treeItem == null) {
					return;
				}
				Object dstItem = treeItem.getData();

				if (dropDirection == DropDirection.INSIDE) {
					new MoveIntoCommand(dstItem, ActivityController.getInstance()).execute();
				} else {
					// BEFORE passes true and AFTER passes false.
					new MoveNextToCommand(dstItem, (dropDirection == DropDirection.BEFORE), ActivityController.getInstance())
							.execute();
				}

			}

		});
	}

	/**
	 * Providers are set before the listeners are registered, and loadCurrent runs last, because
	 * setting input needs the content provider.
	 */
	void initialize(IWorkbenchPartSite site) {
		this.site = site;
		UiUtils.hideTreeTooltips(tree);
		IFocusService focusService = (IFocusService) site.getService(IFocusService.class);
		focusService.addFocusTracker(tree, "com.fensalix.bfolders.eclipse.context.control.folderTree");

		viewer.setContentProvider(new FolderTreeContentProvider());
		viewer.setLabelProvider(new FancyItemLabelProvider(tree));
		// Elements are looked up by hash, which depends on their equals and hashCode.
		viewer.setUseHashlookup(true);

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// A user selection becomes a SelectItemCommand for the current root provider; an
				// empty selection passes null.
				if (!updating) {
					Object selection = ((IStructuredSelection) event.getSelection()).getFirstElement();
					new SelectItemCommand(getRootProvider(),selection,null,ActivityController.getInstance()).execute();
				}
			}
		});

		viewer.addOpenListener(new IOpenListener() {
			public void open(OpenEvent event) {
				// Opening an item (double-click or Enter) starts the default action job.
				new DefaultActionJob().start();

			}
		});
				
		viewer.addTreeListener(new ITreeViewerListener() {
			public void treeCollapsed(TreeExpansionEvent event) {
				if (!updating) {
					Object item = event.getElement();
					// User collapse and expand store the collapsed flag that expandItems and
					// syncExpandedState read back.
					new SetCollapsedCommand(item, true, ActivityController.getInstance()).execute();
				}
			}

			public void treeExpanded(TreeExpansionEvent event) {
				if (!updating) {
					Object item = event.getElement();
					new SetCollapsedCommand(item, false, ActivityController.getInstance()).execute();
				}
			}
		});

		ActivityController.getInstance().getItemManager().addListener(navigatorListener);
		PreferencesStore.getInstance().addListener(refreshListener);
		ActivityController.getDatabase().addListener(databaseListener);
		createContextMenu(site);
		updateColors();

		loadCurrent();
	}

	final void loadCurrent() {
		// When there is no current state, nothing is loaded and the tree keeps its content.
		NavState navState = ActivityController.getInstance().getItemManager().getCurrentState();
		if (navState != null) {
			loadFolder(navState);
		}
	}

	private void createContextMenu(IWorkbenchPartSite site) {
		// The menu is registered with the site under an id, so contributions can fill the
		// "specific", "standard" and "additions" groups. The "&" prefix on the submenu label marks
		// its first character as the mnemonic.
		MenuManager menuManager = new MenuManager("");
		site.registerContextMenu("com.fensalix.bfolders.folderTree", menuManager, null);
		menuManager.add(new GroupMarker("specific"));

		MenuManager newItemMenu = new MenuManager(String.format("&%s", Messages.getMessage("cmd.newItem.label")),
				"newID");
		menuManager.add(newItemMenu);

		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				IMenuManager submenuManager = (IMenuManager) manager.find("newID");
				// Emptied and refilled from NewItemActions on every opening, so items don't pile
				// up and always match the current site state.
				submenuManager.removeAll();
				for (ContributionItem itm : (List<ContributionItem>) NewItemActions.createItems(site)) {
					submenuManager.add(itm);
				}
				manager.update();

			}
		});

		menuManager.add(new GroupMarker("standard"));
		menuManager.add(new GroupMarker("additions"));

		Menu contextMenu = menuManager.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(contextMenu);

	}

	/**
	 * Called from the dispose listener; it undoes the three registrations made in initialize.
	 */
	public void removeListeners() {
		ActivityController.getInstance().getItemManager().removeListener(navigatorListener);
		PreferencesStore.getInstance().removeListener(refreshListener);
		ActivityController.getDatabase().removeListener(databaseListener);
	}

	@Override
	public boolean setFocus() {
		return tree.setFocus();
	}

	protected void updateColors() {
		setBackground(ColorPalette.getPanelBackground());
		tree.setBackground(ColorPalette.getTreeBackground());
	}

	/**
	 * Returns when the element is already the first selected one (identity check), avoiding a
	 * second reveal; null clears the selection, and reveal true scrolls the element into view.
	 */
	protected void selectElement(Object element) {
		if (isDisposed()) {
			return;
		}
		Object selection = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		if (selection == element) {
			return;
		}
		updating = true;
		try {
			IStructuredSelection selectionObj = (element == null) ? new StructuredSelection() : new StructuredSelection(
					element);
			viewer.setSelection(selectionObj, true);
		} finally {
			updating = false;
		}
	}

	Tree getTree() {
		return tree;
	}

	private void onPropertyChanged(final PropertyChangedEvent event) {
		// Resyncs only the changed item's expanded state, with updating set so no
		// SetCollapsedCommand is echoed.
		ActivityController.getInstance().runInTransaction(new TransactionCallback() {
			public void execute(Transaction transaction) {
				updating = true;
				try {
					syncExpandedState(transaction, event.item);
				} finally {
					updating = false;
				}
			}
		});
	}

	// ///////////////////////////////////////
	// Test actions

	public static IAction[] createTestActions() {
		// Two actions that run the sync and async UI recovery tests.
		return new IAction[] {
				new Action(FolderTreeComposite.class.getSimpleName() + " testSyncUIRecovering") {
					public void run() {
						RecoveryTests.testSyncRecovering();
					}
				},
				new Action(FolderTreeComposite.class.getSimpleName() + " testAsyncUIRecovering") {
					public void run() {
						RecoveryTests.testAsyncRecovering();
					}
				}, };
	}

	protected void reload() {
		// Clears the viewer first. With no transaction, refreshInput only clears the input when
		// there is no current state. loadFolder then loads the state inside a transaction.
		this.viewer.setInput(null);

		NavState navState = ActivityController.getInstance().getItemManager().getCurrentState();

		try {
			refreshInput(navState, null);
		} catch (DataException e) {
			ActivityController.getInstance().reportError(e);
		}

		loadFolder(navState);
	}

	protected void refresh() {
		refreshTree();
	}

	protected NodeKind getRootProvider() {
		// Depends on initialize having set a FolderTreeContentProvider; before that the cast or
		// call fails.
		FolderTreeContentProvider provider = (FolderTreeContentProvider) viewer.getContentProvider();
		return provider.getNodeKind();
	}

	/**
	 * Reloads the current navigation state when the viewer's providers were
	 * reset.
	 */
	final void reloadIfBlocked() {

		// Runs after the database write lock is released; the current state is reloaded only when
		// resetBlockedProviders reports that it reset the providers.
		if (UiUtils.resetBlockedProviders(viewer)) {
			loadFolder(ActivityController.getInstance().getItemManager().getCurrentState());
		}
	}

}
