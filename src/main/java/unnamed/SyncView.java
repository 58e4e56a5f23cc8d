/*
 * Builds a list of peers with five buttons and a status label, and keeps them in step with the
 * SyncController. User actions go to the controller or are dispatched as the Sync command. The
 * controller reports changes through onComplete, which queues a refresh that rereads the peers,
 * the selected peer and the status. createPartControl registers with the controller and counts one
 * open view in the SyncPolicy, and dispose undoes both.
 */
package unnamed;

import com.fensalix.db.discovery.PeerInfo;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

/**
 * The peers to sync with: the user adds or edits one, selects it and syncs. While the view is open
 * this computer accepts sync requests, and the view shows whether it serves them and how the last
 * sync went.
 */
public class SyncView extends ViewPart implements Callback {

	public static final String ID = "com.fensalix.bfolders.eclipse.view.sync"; //$NON-NLS-1$

	private final ActivityController app = ActivityController.getInstance();
	private final SyncController controller = app.getSyncController();

	private ListViewer viewer;
	private Label status;
	private Button editButton;
	private Button syncButton;

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		viewer = new ListViewer(parent, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setContentProvider(new ArrayContentProvider());
		// Each element is a PeerInfo, shown as its name with address and port in brackets: name
		// "desk", address "host" and port 9000 give "desk (host:9000)".
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				PeerInfo peer = (PeerInfo) element;
				return peer.name + " (" + peer.address + ":" + peer.port + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		});
		// Edit is enabled only for a peer entered by hand, not a discovered one, and Sync for any
		// peer. The buttons are assigned below, and the input is only set by the task queued at
		// the end, so no selection can arrive before they exist.
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				PeerInfo peer = (PeerInfo) ((IStructuredSelection) event.getSelection()).getFirstElement();
				controller.setSelectedPeer(peer);
				editButton.setEnabled(peer != null && !peer.isDiscovered);
				syncButton.setEnabled(peer != null);
			}
		});
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				controller.connectToPeer();
			}
		});

		Composite buttons = new Composite(parent, SWT.NONE);
		buttons.setLayout(new GridLayout(5, true));
		addButton(buttons, "syncView.add", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				controller.addManualPeer();
			}
		});
		editButton = addButton(buttons, "syncView.edit", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				controller.connectToPeer();
			}
		});
		syncButton = addButton(buttons, "syncView.sync", new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The command is dispatched by its id rather than run here, so its handler decides
				// how the sync runs.
				app.dispatchCommand(SyncCommandBase.ID, null);
			}
		});
		addButton(buttons, "syncView.refresh", new RefreshSelectionListener(this));
		addButton(buttons, "syncView.help", new SyncHelpListener(this));

		status = new Label(parent, SWT.WRAP);
		status.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		controller.addListener(this);
		// SyncPolicy accepts sync requests while this count is above zero, unless the preferences
		// keep the server always on.
		app.getSyncPolicy().setViewOpen(true);
		app.runLater(new ListUpdater(this, controller.getPeers(), true, true));
	}

	private Button addButton(Composite buttons, String labelKey, SelectionListener listener) {
		Button button = new Button(buttons, SWT.PUSH);
		button.setText(Messages.getMessage(labelKey));
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addSelectionListener(listener);
		return button;
	}

	/**
	 * The controller changed its peers or status; may be called on any thread.
	 */
	public void onComplete() {
		// The controller may call from any thread, but widgets may only be touched on the UI
		// thread, so the refresh is queued there.
		app.runLater(new SyncViewRefreshTask(this));
	}

	/**
	 * Shows the peers and the status as the controller has them now.
	 */
	void refresh() {
		updateItems(controller.getPeers(), true, false);
	}

	/**
	 * Shows the peers and selects the controller's selected peer. An unchanged list keeps its
	 * input unless force is set; deep updates the status too.
	 */
	void updateItems(List items, boolean deep, boolean force) {
		// A queued refresh may run after the view was closed, and touching its disposed widgets
		// would throw.
		if (viewer.getControl().isDisposed()) {
			return;
		}
		// Lists compare by content, so an equal list leaves the viewer's input untouched; force
		// sets it anyway.
		if (force || !items.equals(viewer.getInput())) {
			viewer.setInput(items);
		}
		PeerInfo selected = controller.getSelectedPeer();
		// The selection is set on every update, so the viewer shows the controller's peer, or
		// none, even after the input was replaced.
		viewer.setSelection(selected == null ? StructuredSelection.EMPTY : new StructuredSelection(selected));
		if (deep) {
			status.setText(controller.getStatus());
			status.getParent().layout();
		}
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		controller.removeListener(this);
		// Without this decrement, sync requests would stay accepted after the view closes.
		app.getSyncPolicy().setViewOpen(false);
		super.dispose();
	}
}
