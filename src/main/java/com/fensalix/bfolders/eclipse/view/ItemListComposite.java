/*
 * Shows the contents of the current navigation location as a one-column table, under a header
 * label and a tool bar, and keeps it in step with the navigation state, the database and the
 * preferences. The constructor builds the widgets, but attachToSite must follow it: it installs
 * the providers, tool bar, context menu and drag and drop, registers the listeners that
 * releaseListeners removes on dispose, and draws the first view. Database, navigation and
 * preference events are queued with runLater and end in updateLocation, updateView or
 * updateSelection, which choose a sorter, set the NavState as viewer input and mirror its
 * selection. The updatingSelection flag is raised around each programmatic change so the viewer's
 * own listeners do not send it back as a user selection.
 */
package com.fensalix.bfolders.eclipse.view;

import unnamed.Callback;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.bfolders.eclipse.utils.UiUtils;
import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.PropertyChangedEvent;
import com.fensalix.db.Transaction;
import com.fensalix.db.TransactionEvent;
import com.fensalix.db.exceptions.DataException;
import com.fensalix.db.exceptions.DatabaseLockedException;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.menus.AbstractContributionFactory;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.menus.IMenuService;
import org.eclipse.ui.services.IServiceLocator;
import org.eclipse.ui.swt.IFocusService;

import java.util.Arrays;
import java.util.List;

import unnamed.ActivityController;
import unnamed.ColorPalette;
import unnamed.ColorScheme;
import unnamed.DefaultActionJob;
import unnamed.FontManager;
import unnamed.Handlers;
import unnamed.ChildDropRule;
import unnamed.ItemAccessor;
import unnamed.MoveIntoCommand;
import unnamed.MoveNextToCommand;
import unnamed.Messages;
import unnamed.DeleteAction;
import unnamed.MoveItemsOperation;
import unnamed.NavListener;
import unnamed.Nameable;
import unnamed.NavState;
import unnamed.NewItemActions;
import unnamed.PreferencesStore;
import unnamed.SelectItemsJob;
import unnamed.SiblingDropRule;
import unnamed.StateChange;
import unnamed.TaskContextFolder;
import unnamed.TaskListFolder;
import unnamed.TransactionCallback;
import unnamed.TransactionRunnable;

/**
 * A composite whose table viewer takes the current NavState as input and shows the items the
 * content provider returns for it.
 */
public class ItemListComposite extends Composite {
	/**
	 * This label will contains the title of the currently selected folder or
	 * category.
	 */
	private CExLabel headerLabel = null;
	/**
	 * This tool bar contains buttons for the items in the list.
	 */
	private ToolBar toolBar = null;
	/**
	 * Created and disposed together by createDragDrop and disposeDragDrop, so both are non-null
	 * only while drag and drop is enabled.
	 */
	private DragSource dragSource;
	private DropTarget dropTarget;

	/**
	 * Replaced by rebuildTable, which disposes the old table and builds a new one in the same
	 * parent.
	 */
	TableViewer tableViewer;
	private IItemLabelProvider labelProvider;

	/**
	 * Written by each dragOver from the cursor's place in the row and read by the drop that
	 * follows, so a drop acts on the last hover position.
	 */
	DropDirection dropDirection;

	NavListener navigatorListener = new NavigatorListener();
	/**
	 * Preference changes can alter colors and the label settings that updateView reloads, so both
	 * are applied again.
	 */
	Callback uiListener = new Callback() {
		public void onComplete() {
			applyColors();
			refreshLocation();
		}
	};
	/**
	 * Database listener remains active as this element is present and updates
	 * the list whenever something changes.
	 */
	IDatabaseListener databaseListener = new DatabaseListenerAdapter() {
		@Override
		public void structureChanged(final TransactionEvent event) {
			// A structural change can add, remove or move items, so the whole location is rebuilt
			// rather than single rows.
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					refreshLocation();
				}
			});
		}

		@Override
		public void propertyChanged(final PropertyChangedEvent event) {
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					NavState state = ActivityController.getInstance().getItemManager().getCurrentState();
					// Only a change of this one property on the folder being shown leads to a full
					// location update, which also redraws the header and picks the sorter again;
					// any other property change just relabels the row of the changed item.
					boolean updateLocation = state != null
							&& event.item == state.getFolder()
							&& "jla:sb".equals(event.propertyName);
					if (updateLocation) {
						updateLocation(state);
					} else {
						onPropertyChanged(event);
					}
				}
			});
		}

		@Override
		public void transactionCommitted() {
			// After a commit the rows are refreshed in place, keeping the current input and
			// sorter.
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					refreshTable();
				}
			});
		}

		@Override
		public void writeLockUnlocked() {
			ActivityController.getInstance().runLater(new Runnable() {
				public void run() {
					// Refreshes only when UiUtils reports that it reset a provider, so an unlock
					// with nothing blocked causes no redraw.
					if (UiUtils.resetBlockedProviders(tableViewer)) {
						tableViewer.refresh();
					}
				}
			});
		}
	};

	ToolBarManager toolBarManager;

	MenuManager menuManager;

	private IWorkbenchPartSite site;

	/**
	 * Handed to the label provider on every updateView.
	 */
	private boolean sortingEnabled;

	private static final boolean DEFAULT_SORTING = false;

	/**
	 * Creates the item list composite.
	 * 
	 * @param parent
	 *            composite.
	 * @param style
	 *            style bits.
	 */
	public ItemListComposite(Composite parent, int style) {
		super(parent, style);

		// The listeners registered in attachToSite refer to this composite, so they are removed
		// when it is disposed.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				releaseListeners();
			}
		});

		// Header row: the label fills the first grid column and takes spare width, which leaves
		// the second column to the tool bar.
		GridData gridData1 = new GridData();
		gridData1.heightHint = 30;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 5;
		gridLayout.verticalSpacing = 5;

		headerLabel = new CExLabel(this, SWT.WRAP);
		headerLabel.setFont(FontManager.getBannerBoldFont());
		headerLabel.setLayoutData(gridData1);
		headerLabel.setText("Label");
		setLayout(gridLayout);
		setLayoutData(new GridData(GridData.FILL_BOTH));

		createToolBar();

		// Second row: a bordered container that spans both columns and takes the remaining space
		// holds the table, which createTable lays out with its own TableColumnLayout.
		Composite container = new Composite(this, SWT.BORDER);
		GridData containerData = new GridData(org.eclipse.swt.layout.GridData.FILL,
				org.eclipse.swt.layout.GridData.FILL, true, true);
		containerData.horizontalSpan = 2;
		containerData.verticalSpan = 1;
		container.setLayoutData(containerData);
		createTable(container);
	}

	/**
	 * Disposes the table and creates it again with the same configuration.
	 */
	private void rebuildTable() {
		// Needs attachToSite to have run, since it uses site and menuManager. The focus tracker
		// moves from the old table to the new one, configureViewer gives the new table fresh
		// providers and listeners, and the existing menu manager builds a new context menu for it.
		Composite parent = tableViewer.getTable().getParent();
		removeFocusTracker(site, tableViewer.getTable());
		TableColumn[] columns = tableViewer.getTable().getColumns();
		for (TableColumn column : columns) {
			column.dispose();
		}

		tableViewer.getTable().dispose();
		createTable(parent);
		configureViewer();
		addFocusTracker(site, tableViewer.getTable());
		Menu menu = menuManager.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
		applyColors();
		tableViewer.getTable().getParent().layout();
	}

	private boolean matches(NavState locationC, Transaction tr) {
		return false;
	}

	private void createTable(Composite parent) {
		// The layout is set on the parent before the viewer is made, and it is read back below to
		// size the only column.
		TableColumnLayout tableLayout = new TableColumnLayout();
		parent.setLayout(tableLayout);
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.NO_SCROLL | SWT.FULL_SELECTION | SWT.V_SCROLL);
		Table table = tableViewer.getTable();
		GridData gridData = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(gridData);

		TableColumn column = new TableColumn(table, SWT.LEFT);
		TableColumnLayout columnLayout = (TableColumnLayout) parent.getLayout();
		// Weight 9 on the only column makes it take the whole client width; 20 is its minimum
		// width in pixels, and false keeps it from being resized by the user.
		ColumnLayoutData layoutData = new ColumnWeightData(9, 20, false);
		columnLayout.setColumnData(column, layoutData);
	}

	private void createToolBar() {
		toolBar = new ToolBar(this, SWT.FLAT);
	}

	/**
	 * Register action manager to create context menu.
	 * 
	 * @param site
	 */
	private void registerContextMenu(final IWorkbenchPartSite site) {
	    String menuId = "com.fensalix.bfolders.itemBrowser";
		menuManager = new MenuManager("");
		
		// Registering with the site lets extensions contribute to the named group markers added
		// below.
		site.registerContextMenu(menuId, menuManager, null);
		menuManager.add(new GroupMarker("specific"));
      final MenuManager newItemMenu = new MenuManager(
          String.format("&%s", Messages.getMessage("cmd.newItem.label")),
          "newID");
		menuManager.add(newItemMenu);
		menuManager.add(new DeleteAction(this));
      menuManager.addMenuListener(new IMenuListener() {
         @Override
         public void menuAboutToShow(IMenuManager manager) {
            // The new-item submenu is emptied and refilled each time the menu opens, so its
            // entries match the site state at that moment rather than when the menu was built.
            IMenuManager mgr = (IMenuManager)manager.find("newID");
            mgr.removeAll();
            for (ContributionItem item : (List<ContributionItem>) NewItemActions.createItems(site)) {
               mgr.add(item);
            }
            manager.update();
         }
      });
		menuManager.add(new GroupMarker("standard"));
		menuManager.add(new GroupMarker("additions"));
		
		// Uses tableViewer, so this must run after createTable.
		Menu menu = menuManager.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
	}

	/**
	 * The items the list shows.
	 */
	public List getItems() {
		// Elements come straight from the content provider for the current input, so the list
		// follows the provider's order and not the sorted display order; Arrays.asList returns a
		// fixed-size list.
		return Arrays.asList(((IStructuredContentProvider) tableViewer.getContentProvider()).getElements(tableViewer
				.getInput()));
	}

	/**
	 * Moves the selected items to the trash; items already in the trash are deleted.
	 */
	public void deleteSelected() {
		NavState state = ActivityController.getInstance().getItemManager().getCurrentState();
		// Does nothing without a location or a selection, while an item is being edited, or in a
		// read-only location.
		if (state != null && state.getSelection() != null && !state.isEditing() && !state.isReadOnly()) {
			ActivityController.getInstance().executeOperation(MoveItemsOperation.toTrash(state.getSelection()), null);
		}
	}

	final void refreshTable() {
		if (isDisposed())
			return;

		// A refresh that drops vanished rows can change the selection; the flag stops the
		// selection listener from turning that into a SelectItemsJob.
		updatingSelection = true;
		try {
			tableViewer.refresh();
		} finally {
			updatingSelection = false;
		}
	}

	final void applyColors() {
		setBackground(ColorPalette.getBackgroundColor());
		// INHERIT_DEFAULT lets child controls without a background of their own show this
		// composite's color.
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		headerLabel.setForeground(ColorScheme.getDefaultColor());
		toolBar.setBackground(ColorPalette.getBackgroundColor());
		tableViewer.getTable().setBackground(ColorPalette.getBackgroundColor());
	}

	/**
	 * Update location that user is currently visiting, like category, folder or
	 * note.
	 */
	final void refreshLocation() {
		updateLocation(ActivityController.getInstance().getItemManager().getCurrentState());
	}

	private void updateLocation(final NavState state) {
		// updateView runs inside a transaction because the sorter choice and the header text and
		// image read the database.
		ActivityController.getInstance().runInTransaction(new TransactionCallback() {
			@Override
      public void execute(Transaction tr) {
				updateView(state, tr);
			}
		});
	}

	private void updateView(NavState state, Transaction tr) {
		if (isDisposed())
			return;

        // Without a transaction a location is left as shown; without a location (after a logout)
        // the view is cleared.
        if (tr == null && state != null) {
            return;
        }

        // Note that content is being modified.
		updatingSelection = true;
		try {
			// Label settings are reloaded on every location update, so preference changes reach
			// the rows through uiListener's refreshLocation.
			labelProvider.setSorted(sortingEnabled);
			labelProvider.loadSettings();
			// Clearing the input first means the sorter change below does not re-sort the old
			// rows; the new input is set only once the sorter is in place.
			tableViewer.setInput(null);

			ViewerSorter sorter = null;
			Object current = null;

			// With a null state the sorter and input both stay null, which empties the table.
			if (state != null) {
				current = state.getFolder();
				// In a virtual location only task-list and task-context folders get a sorter. In a
				// database location task lists are sorted only when ObjectSupport.isSorted holds,
				// journals always get the journal sorter, and any other type, or a folder with no
				// type, gets the folder-tree sorter when isSorted holds. Otherwise rows keep the
				// content provider's order.
				if (state.getKind().isVirtual()) {
					if (current instanceof TaskListFolder) {
						sorter = new TaskListSorter();
					} else if (current instanceof TaskContextFolder) {
						sorter = new TodaySorter();
					}
				} else {
				   // The search results' folder is no database item and has no type.
				   String primaryType = current instanceof Nameable ? null : tr.getPrimaryType(current);
				   if ("jla:TaskList".equals(primaryType)) {
	               if (ObjectSupport.isSorted(state, tr)) {
	                  sorter = new TaskListSorter();
	               }
           		} else if ("jla:Journal".equals(primaryType)) {
         			sorter = new JournalSorter();
	            } else if (ObjectSupport.isSorted(state, tr)){
                  // The cast requires the kind of each sorted non-virtual location to be an
                  // ItemAccessor.
                  sorter = new FolderTreeSorter((ItemAccessor) state
                        .getKind());
				}
		}
			}
			tableViewer.setSorter(sorter);
			tableViewer.setInput(state);
		} finally {
			updatingSelection = false;
		}

		// Runs after updatingSelection is lowered; updateSelection raises it again around its own
		// change.
		updateSelection(state);

		// Drag and drop is offered only for the one handler kind compared here; both calls do
		// nothing when already in the wanted state.
		if (state != null
				&& state.getKind() == Handlers.thirdHandler) {
			createDragDrop();
		} else {
			disposeDragDrop();
		}

		if (state == null) {
			headerLabel.setVisible(false);
		} else {
			headerLabel.setVisible(true);
			LabelSettings settings = PreferencesStore.getInstance()
					.createSettingsSnapshot();
			// escapeMnemonic keeps an ampersand in a name from being taken as a mnemonic marker.
			headerLabel.setText(UiUtils.escapeMnemonic(UiUtils.describe(state.getFolder(), settings, tr)));
			headerLabel.setImage(UiUtils.getImage(state.getFolder(), settings, tr));
		}

		if (Application.isWin32) {
			relayout();
		}
	}

	/**
	 * Lays out the parent of the table again.
	 */
	final void relayout() {
		// The disposal check covers a table that rebuildTable or disposal has removed before this
		// runs.
		ActivityController.getInstance().runNow(new Runnable() {
			public void run() {
				Table table = tableViewer.getTable();
				if (!table.isDisposed()) {
					table.getParent().layout();
				}
			}
		});
	}

	/** Prevents updating content. */
	boolean updatingSelection;

	/**
	 * The navigation state is the source of the selection, and the table's own selection is
	 * overwritten only when the two differ.
	 */
	private void updateSelection(NavState state) {
		if (isDisposed())
			return;

		if (state == null)
			return;

		// An item just added is not in the table yet.
		if (state.getItem() != null && tableViewer.testFindItem(state.getItem()) == null) {
			refreshTable();
		}
		// A null selection becomes an empty one, so an empty table matches it and any other table
		// selection is cleared.
		final StructuredSelection selection = state.getSelection() == null ? new StructuredSelection()
				: new StructuredSelection(state.getSelection());
		
		// Skipping an equal selection avoids scrolling the table again and a redundant selection
		// cycle.
		if (selection.equals(tableViewer.getSelection())) {
			return;
		}
		ActivityController.getInstance().runNow(new Runnable() {
			public void run() {
				updatingSelection = true;
				try {
					// true makes the viewer scroll the selection into view.
					tableViewer.setSelection(selection, true);
				} finally {
					updatingSelection = false;
				}
			}
		});
	}

	/**
	 * Debug actions, one for each recovery test, each labelled with this class's simple name;
	 * nothing here runs them.
	 */
	public static IAction[] createTestActions() {
		IAction[] actions = new IAction[] {
				new Action(ItemListComposite.class.getSimpleName()
						+ " testSyncUIRecovering") {
					@Override
					public void run() {
						RecoveryTests.testSyncRecovering();
					}
				},
				new Action(ItemListComposite.class.getSimpleName()
						+ " testAsyncUIRecovering") {
					@Override
					public void run() {
						RecoveryTests.testAsyncRecovering();
					}
				}, };
		return actions;
	}

	/**
	 * Must be called once after construction and before use: until then the viewer has no
	 * providers, tool bar items or listeners. The order matters, since configureViewer installs
	 * the label provider before updateView uses it.
	 */
	void attachToSite(IWorkbenchPartSite site) {
		this.site = site;
		ActivityController.getInstance().listController = this;
		tableViewer.getTable().addKeyListener(new org.eclipse.swt.events.KeyAdapter() {
			public void keyPressed(org.eclipse.swt.events.KeyEvent e) {
				if (e.keyCode == SWT.DEL) {
					deleteSelected();
				}
			}
		});
		addFocusTracker(site, tableViewer.getTable());

		CommandContributionItemParameter locateParameter = new CommandContributionItemParameter(site, null,
				"com.fensalix.bfolders.actions.locate",
				CommandContributionItem.STYLE_CHECK);
		locateParameter.tooltip = Messages
				.getMessage("cmd.locateInFolders.tip");
		locateParameter.icon = Activator
				.getImageDescriptor("icons/stock/LocateInFolders2_c_24.png");
		locateParameter.visibleEnabled = true;
		final CommandContributionItem locateItem = new CommandContributionItem(locateParameter);

		CommandContributionItemParameter sortParameter = new CommandContributionItemParameter(
				site,
				null,
				"com.fensalix.bfolders.sort", CommandContributionItem.STYLE_CHECK);
		sortParameter.tooltip = Messages
				.getMessage("cmd.sorted.tip");
		sortParameter.icon = Activator
				.getImageDescriptor("icons/stock/sort_yk_24.png");
		sortParameter.visibleEnabled = true;
		final CommandContributionItem sortItem = new CommandContributionItem(sortParameter);

		CommandContributionItemParameter newParameter = new CommandContributionItemParameter(
				site,
				"newItem", "com.fensalix.bfolders.newItem",
				CommandContributionItem.STYLE_PUSH);
		newParameter.label = Messages.getMessage("cmd.newItem.label");
		newParameter.tooltip = Messages.getMessage("cmd.newItem.tip");
		newParameter.icon = Activator.getImageDescriptor("icons/stock/Plus__Green_il_24.png");
		// Visibility of the new-item button follows canCreateItems, so it shows only where the
		// location's handler can create items.
		newParameter.visibleEnabled = false;
		final CommandContributionItem newItem = new CommandContributionItem(newParameter);
		
		// Decides the visibility of the new-item button from the location variable, which must
		// hold a NavState; a null location hides it.
		final Expression canCreateItems = new Expression() {
			@Override
			public void collectExpressionInfo(ExpressionInfo info) {
				// Declaring access to the location variable makes the menu service evaluate the
				// expression again when that variable changes.
				super.collectExpressionInfo(info);
				info.addVariableNameAccess("location");
			}

			@Override
			public EvaluationResult evaluate(IEvaluationContext context) {
				NavState location = (NavState) context
						.getVariable("location");
				return EvaluationResult.valueOf(location != null && location.getKind().canCreateItems());
			}
		};

		// The factory is registered only long enough to fill this tool bar and is removed right
		// after, so it adds its three items to this manager's population only.
		String menuId = "tl2";
		AbstractContributionFactory factory = new AbstractContributionFactory(
				menuId, null) {
			@Override
			public void createContributionItems(IServiceLocator aServiceLocator,
					IContributionRoot additions) {
				additions.addContributionItem(newItem, canCreateItems);
				additions.addContributionItem(locateItem, null);
				additions.addContributionItem(sortItem, null);
			}
		};
		toolBarManager = new ToolBarManager(toolBar);
		IMenuService menuService = (IMenuService) site
				.getService(IMenuService.class);
		menuService.addContributionFactory(factory);
		menuService.populateContributionManager(toolBarManager, menuId);
		menuService.removeContributionFactory(factory);

		// update(true) forces the tool bar widgets to be created for the new items.
		toolBarManager.update(true);

		configureViewer();

		createDragDrop();
		// These three registrations are undone by releaseListeners when the composite is disposed.
		ActivityController.getDatabase().addListener(databaseListener);
		ActivityController.getInstance().getItemManager().addListener(navigatorListener);
		PreferencesStore.getInstance().addListener(uiListener);

		// First draw of the current location, done inside a transaction.
		ActivityController.getInstance().runInTransaction(new TransactionCallback() {
			@Override
			public void execute(Transaction transaction) {
				NavState state = ActivityController.getInstance().getItemManager().getCurrentState();
				updateView(state, transaction);
			}
		});

		registerContextMenu(site);
		applyColors();
	}

	private void configureViewer() {
		Table table = this.tableViewer.getTable();
		UiUtils.configureTable(table);

		// A new label provider for each configuration; updateView applies setSorted and
		// loadSettings to it.
		this.labelProvider = new FancyItemLabelProvider(table);
		this.tableViewer.setLabelProvider(labelProvider);
		this.tableViewer
				.setContentProvider(new ItemBrowserContentProvider());

        // A single click in the icon area, the leftmost ICON_WIDTH pixels of a row, runs the
        // default action; elsewhere a double click is needed, and double clicks are ignored while
        // a programmatic update is under way.
        tableViewer.getTable().addMouseListener(new MouseAdapter() {
            @Override
			public void mouseUp(MouseEvent e) {
            	if (e.x < ICON_WIDTH && tableViewer.getTable().getItem(
        				new Point(e.x, e.y)) != null) {
	               new DefaultActionJob()
	                     .start();
            	}
			}

            @Override
            public void mouseDoubleClick(MouseEvent event) {
                if (!updatingSelection) {
                    new DefaultActionJob()
                        .start();
                }
            }
        });

		if (Application.isWin32) {
			tableViewer.getTable().addControlListener(new ControlListener() {
				public void controlMoved(ControlEvent e) {
				}

				public void controlResized(ControlEvent e) {
					relayout();
				}
			});
		}
		
		// Shows a hand cursor over the same icon area that reacts to one click and the default
		// cursor elsewhere; the cursor is only set when the table has none, so moving within the
		// area does not set it again.
		tableViewer.getTable().addMouseMoveListener(new MouseMoveListener() {

			@Override
			public void mouseMove(MouseEvent e) {
				if (e.x < ICON_WIDTH && tableViewer.getTable().getItem(
						new Point(e.x, e.y)) != null) {
					if (tableViewer.getTable().getCursor() == null) {
						// Initialize cursor only the first time it is needed.
						Cursor handCursor = Display.getCurrent()
								.getSystemCursor(SWT.CURSOR_HAND);
						tableViewer.getTable().setCursor(handCursor);
					}
				} else {
					tableViewer.getTable().setCursor(null);
				}
			}
		});
		
		// User selections are passed to the navigation state through SelectItemsJob, with an empty
		// selection sent as null; NavigatorListener ignores selection changes whose source is
		// SelectItemsJob, which closes the loop.
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
				if (!updatingSelection) {
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					Object[] objects = selection.size() == 0?null:selection.toArray();
					new SelectItemsJob(objects, ActivityController
                        .getInstance()).start();
				}				
			}
		});
	}

	/** Registers the control with the focus service of the site. */
	private void addFocusTracker(IWorkbenchPartSite site,
			Control control) {
		IFocusService focusService = (IFocusService) site
				.getService(IFocusService.class);
		// The id names the context the focus service tracks while this control has focus;
		// rebuildTable moves the registration to the new table.
		focusService.addFocusTracker(control, "com.fensalix.bfolders.eclipse.context.control.itemBrowser");
	}

	private void removeFocusTracker(IWorkbenchPartSite site,
			Control control) {
		IFocusService focusService = (IFocusService) site
				.getService(IFocusService.class);
		focusService.removeFocusTracker(control);
	}

	protected void reload() {
		this.tableViewer.refresh();
	}

	/**
	 * With a null transaction, updateView clears the view only when there is no current state and
	 * otherwise returns at once; refreshLocation then redraws the location in a real transaction.
	 */
	protected void reset() {
		this.tableViewer.setInput(null);
		try {
			updateView(ActivityController.getInstance().getItemManager().getCurrentState(), null);
		} catch (DataException e) {
			ActivityController.getInstance().reportError(e);
		}
		refreshLocation();
	}

	private void disposeDragDrop() {
		// Both objects are made together, so a null dragSource means neither exists.
		if (dragSource == null)
			return;

		dragSource.dispose();
		dragSource = null;
		dropTarget.dispose();
		dropTarget = null;
	}

	/**
	 * Implements dragging and dropping logic for items in the list.
	 */
	private void createDragDrop() {
		if (dragSource != null)
			return;

		// The transfer carries only a fixed text; the dragged items go through the controller's
		// drag buffer, and drop only checks that some data arrived.
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		int operations = DND.DROP_MOVE;

		dragSource = new DragSource(tableViewer.getTable(), operations);
		dragSource.setTransfer(types);
		dragSource.addDragListener(new DragSourceListener() {
			public void dragStart(DragSourceEvent event) {
				// If the first selected row is part of the navigation selection, the whole
				// navigation selection is dragged, else only that row. For example, with A and B
				// selected and the row on A, both move; if the row is C, not in the selection,
				// only C moves. With neither, the drag is cancelled.
				int index = tableViewer.getTable().getSelectionIndex();

				Object selection = null;
				if (index > -1) {
					selection = tableViewer.getElementAt(index);
				}
				
				NavState state = ActivityController.getInstance().getItemManager().getCurrentState();
				Object[] drag = state == null ? null : state.getSelection();
				if (selection != null) {
					if (drag == null) {
						drag = new Object[] { selection };
					} else if (!ObjectSupport.contains(selection, drag)) {
						drag = new Object[] { selection };
					}
				}

				if (drag == null) {
					event.doit = false;
				} else {
					ActivityController.getInstance().getDragBuffer().setItems(drag);
					event.doit = true;
				}
			}

			public void dragSetData(DragSourceEvent event) {
				event.data = "B-Folders";
			}

			public void dragFinished(DragSourceEvent event) {
			}
		});

		dropTarget = new DropTarget(tableViewer.getTable(), operations);
		dropTarget.setTransfer(types);
		dropTarget.addDropListener(new DropTargetAdapter() {
			@Override
			public void dragOver(DropTargetEvent event) {
				// A DatabaseLockedException leaves accepted false, so a locked database refuses
				// the drop for this event.
				ActivityController.getInstance().recordActivity();
				DragOverRunnable r = new DragOverRunnable(event);
				try {
					r.run();
				} catch (DatabaseLockedException e) {
				}

				if (r.accepted) {
					// Insert marks show before or after the row and the row is highlighted for a
					// drop inside; these bits are added to the scroll and expand feedback set by
					// DragOverRunnable.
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
					default: // intentionally empty
					}
					event.detail = DND.DROP_MOVE;
				} else {
					event.detail = DND.DROP_NONE;
					event.feedback = DND.FEEDBACK_NONE;
				}
			}

			@Override
			public void drop(DropTargetEvent event) {
				// The items come from the drag buffer, and the command is picked from the
				// direction stored by the last dragOver.
				if (event.data == null) {
					event.detail = DND.DROP_NONE;
					return;
				}

				TableItem item = (TableItem) event.item;
				if (item == null)
					return;

				Object target = item.getData();

				if (dropDirection == DropDirection.INSIDE) {
					new MoveIntoCommand(target, ActivityController
							.getInstance()).execute();
				} else {
					new MoveNextToCommand(target,
							dropDirection == DropDirection.BEFORE, ActivityController
									.getInstance()).execute();
				}
			}
		});
	}

	/**
	 * Undoes the three registrations made in attachToSite; called from the dispose listener.
	 */
	final void releaseListeners() {
		ActivityController.getDatabase().removeListener(
				databaseListener);
		PreferencesStore.getInstance().removeListener(uiListener);
		ActivityController.getInstance().getItemManager().removeListener(navigatorListener);
	}

	/** Checks whether the dragged items may be dropped on the item under the cursor. */
	class DragOverRunnable extends TransactionRunnable {
		private DropTargetEvent event;
		boolean accepted = false;

		public DragOverRunnable(DropTargetEvent event) {
			this.event = event;
		}

		@Override
		protected void runInTransaction(Transaction transaction) {
			// Returns without a transaction or a row under the cursor, leaving accepted false.
			TableItem item = (TableItem) event.item;
			if (transaction == null || item == null)
				return;
			Object target = item.getData();

			event.feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;

			if (event.item == null)
				return;

			// Event coordinates are in display space and are mapped into the table to compare with
			// the row bounds.
			Point point = Display.getCurrent().map(null, tableViewer.getTable(),
					event.x, event.y);
			Rectangle bounds = item.getBounds();
			NavState state = ActivityController.getInstance().getItemManager().getCurrentState();

			// Rows are split into thirds by integer division: for a row at y 36 with height 18, y
			// below 42 drops before, above 48 after, and 42 to 48 inside. Drops beside a row and
			// drops into it are judged by different rules against the current state.
			if (point.y < bounds.y + bounds.height / 3) {
				// upper third, insert before:
				dropDirection = DropDirection.BEFORE;
				accepted = SiblingDropRule.isAllowed(target, state,
						transaction);
			} else if (point.y > bounds.y + 2 * bounds.height / 3) {
				// lower third, insert after:
				dropDirection = DropDirection.AFTER;
				accepted = SiblingDropRule.isAllowed(target, state,
						transaction);
			} else {
				// inside:
				dropDirection = DropDirection.INSIDE;
				accepted = ChildDropRule.isAllowed(target, state,
						transaction);
			}
		}
	}

	@Override
	public boolean setFocus() {
		// Focus is handed to the table, the control registered with the focus service.
		return tableViewer.getControl().setFocus();
	}

	Control getTable() {
		return this.tableViewer.getTable();
	}

	private void onPropertyChanged(final PropertyChangedEvent event) {
		ActivityController.getInstance().runInTransaction(new TransactionCallback() {
			@Override
			public void execute(Transaction transaction) {
				// A null property list updates all labels of this one row without refreshing the
				// other rows.
				tableViewer.update(event.item, null);
			}
		});
	}

	/**
	 * Width in pixels of the icon area at the left of each row, used by the click and cursor
	 * handlers.
	 */
	private final static int ICON_WIDTH = 26;

	/**
	 * Listen to navigation events (location has been changed, selection is
	 * updated...).
	 */
	class NavigatorListener implements NavListener {
		public void navigationChanged(final StateChange change) {
			if (change.isLocationChanged()) {
				// Changes come from background jobs too, so the list is updated on the UI thread.
				ActivityController.getInstance().runLater(new Runnable() {
					public void run() {
						updateLocation(change.getState());
					}
				});
			}
			// Selection changes made by SelectItemsJob, which this table starts, are skipped
			// because the table already shows them.
			if (change.isSelectionChanged() && change.getSourceClass() != SelectItemsJob.class) {
				ActivityController.getInstance().runLater(new Runnable() {
					public void run() {
						updateSelection(change.getState());
					}
				});
			}
		}
	}

}
