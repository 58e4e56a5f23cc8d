/*
 * Shows the navigator's current item as a form in a scrolled pane and rebuilds it on the UI thread
 * when navigation, database or preference changes call for it. attachToSite registers the three
 * listeners and draws the first form, and the dispose listener removes them again. Every change
 * goes through scheduleRefresh and the refresher runnable. refresh then reads the current state in
 * a transaction, and show swaps the old panel and view for new ones. The fields item and editing
 * record what show last built, so the listeners can ignore events that would not change it.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.DatabaseListenerAdapter;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.PropertyChangedEvent;
import com.fensalix.db.Transaction;
import com.fensalix.db.TransactionEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPartSite;

import unnamed.ActivityController;
import unnamed.ActivityView;
import unnamed.Callback;
import unnamed.ColorPalette;
import unnamed.ItemPanel;
import unnamed.Nameable;
import unnamed.NavListener;
import unnamed.NavState;
import unnamed.PreferencesStore;
import unnamed.PropertyStore;
import unnamed.ResourceLocator;
import unnamed.StateChange;
import unnamed.TransactionCallback;

/**
 * The right pane of the main view: the form of the selected item, read-only, or with editors while
 * the navigator's state is editing. It is built again when the item or the edit mode changes, and
 * when the item changes in the database while it is not edited.
 */
public class ItemDetailsComposite extends Composite {

	private final ScrolledComposite scroller;
	private ActivityView view;
	/** The item and edit mode shown. */
	private Object item;
	private boolean editing;
	/**
	 * Set when a refresher run is queued and cleared when it starts, so a burst of changes queues
	 * one run rather than one run per change.
	 */
	private volatile boolean refreshPending;

	private final NavListener navigatorListener = new NavListener() {
		public void navigationChanged(StateChange change) {
			NavState state = change.getState();
			// A null state, another item or a switched edit mode all rebuild the form. For
			// example, the same item going from read-only to editing rebuilds it with editors.
			if (state == null || state.getItem() != item || state.isEditing() != editing) {
				scheduleRefresh();
			}
		}
	};

	private final IDatabaseListener databaseListener = new DatabaseListenerAdapter() {
		@Override
		public void propertyChanged(PropertyChangedEvent event) {
			// While editing, changes to the item do not rebuild the form, because show would
			// dispose the open editors.
			if (event.item == item && !editing) {
				scheduleRefresh();
			}
		}

		@Override
		public void structureChanged(TransactionEvent event) {
			if (!editing) {
				scheduleRefresh();
			}
		}

		@Override
		public void loggedOut(boolean remote) {
			// Refreshes even while editing, because logging out invalidates the item handle and
			// show then leaves the pane empty.
			scheduleRefresh();
		}
	};

	private final Callback preferencesListener = new Callback() {
		public void onComplete() {
			scheduleRefresh();
		}
	};

	private final Runnable refresher = new Runnable() {
		public void run() {
			// Cleared before refreshing, so a change that arrives during refresh queues a new run
			// instead of being dropped.
			refreshPending = false;
			// A queued run can still come after the composite is disposed.
			if (!isDisposed()) {
				refresh();
			}
		}
	};

	public ItemDetailsComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		scroller = new ScrolledComposite(this, SWT.V_SCROLL | SWT.H_SCROLL);
		scroller.setExpandHorizontal(true);
		scroller.setExpandVertical(true);
		scroller.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				fit();
			}
		});
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				// Undoes the registrations of attachToSite, so that no listener calls into a
				// disposed widget.
				ActivityController.getDatabase().removeListener(databaseListener);
				ActivityController.getInstance().getItemManager().removeListener(navigatorListener);
				PreferencesStore.getInstance().removeListener(preferencesListener);
				if (view != null) {
					view.release();
				}
			}
		});
	}

	void attachToSite(IWorkbenchPartSite site) {
		ActivityController.getDatabase().addListener(databaseListener);
		ActivityController.getInstance().getItemManager().addListener(navigatorListener);
		PreferencesStore.getInstance().addListener(preferencesListener);
		// Until this call the pane is empty and nothing is listened to.
		refresh();
	}

	/**
	 * Refreshes once on the UI thread, however many changes asked for it.
	 */
	private void scheduleRefresh() {
		if (!refreshPending) {
			refreshPending = true;
			ActivityController.getInstance().runLater(refresher);
		}
	}

	private void refresh() {
		ActivityController.getInstance().runInTransaction(new TransactionCallback() {
			public void execute(Transaction tx) {
				show(ActivityController.getInstance().getItemManager().getCurrentState(), tx);
			}
		});
	}

	private void show(NavState state, Transaction tx) {
		// The old view is released and the old panel disposed before anything new is built, so the
		// scroller only ever holds one form.
		if (view != null) {
			view.release();
			view = null;
		}
		Control old = scroller.getContent();
		if (old != null) {
			old.dispose();
			scroller.setContent(null);
		}
		item = state == null ? null : state.getItem();
		editing = state != null && state.isEditing();
		scroller.setBackground(ColorPalette.getBackgroundColor());
		// Leaves the pane empty without a transaction or item, for Nameable items, for invalid
		// handles, and for types that ResourceLocator finds nothing for.
		if (tx == null || item == null || item instanceof Nameable
				|| ActivityController.getDatabase().isDisposed(item)
				|| ResourceLocator.locate(tx.getPrimaryType(item)) == null) {
			return;
		}
		ItemPanel panel = new ItemPanel(scroller, new PropertyStore(item));
		panel.setBackground(ColorPalette.getBackgroundColor());
		view = new ActivityView(panel, editing, refresher);
		view.populate(state, tx);
		scroller.setContent(panel);
		// This must follow setContent, because fit measures the scroller's current content.
		fit();
		if (editing) {
			view.activate();
		}
	}

	/**
	 * Lets the form take the pane's width and scroll vertically.
	 */
	private void fit() {
		Control content = scroller.getContent();
		if (content != null) {
			int width = scroller.getClientArea().width;
			// With a client width of 400, the form is laid out 400 wide and its height sets the
			// vertical scroll range. A width of 0, before the first layout, falls back to the
			// form's preferred size.
			scroller.setMinSize(content.computeSize(width > 0 ? width : SWT.DEFAULT, SWT.DEFAULT));
		}
	}
}
