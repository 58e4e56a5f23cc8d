package unnamed;

import com.fensalix.db.discovery.PeerInfo;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Adds a peer by hand, or edits one: its name, and the address and port its database serves on.
 * OK on an edited peer replaces it in the registered peers.
 */
public class PeerDialog extends Dialog {

	/**
	 * The peer being edited, null for a new one.
	 */
	private PeerInfo original;

	private PeerInfo peer;

	private Text nameText;
	private Text addressText;
	private Text portText;

	public PeerDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Edits the peer instead of adding one.
	 */
	public void setPeer(PeerInfo peer) {
		original = peer;
	}

	/**
	 * The peer entered, after OK.
	 */
	public PeerInfo getPeer() {
		return peer;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.getMessage("peerDialog.title"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		nameText = addField(area, "common.field.nameField", original == null ? "" : original.name);
		addressText = addField(area, "peerDialog.address", original == null ? "" : original.address);
		portText = addField(area, "common.field.port",
				String.valueOf(original == null ? PreferencesStore.DEFAULT_SERVICE_PORT : original.port));
		return area;
	}

	private Text addField(Composite area, String labelKey, String value) {
		new Label(area, SWT.NONE).setText(Messages.getMessage(labelKey));
		Text text = new Text(area, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = convertWidthInCharsToPixels(40);
		text.setLayoutData(data);
		text.setText(value);
		return text;
	}

	/**
	 * Keeps the dialog open while the address is empty or the port invalid. A peer without a name
	 * is named by its address.
	 */
	@Override
	protected void okPressed() {
		String address = addressText.getText().trim();
		if (address.length() == 0) {
			MessageDialog.openError(getShell(), Messages.getMessage("common.error.dialog.title"),
					Messages.getMessage("peerDialog.noAddress"));
			return;
		}
		int port = SyncController.validatePort(getShell(), portText.getText().trim());
		if (port < 0) {
			return;
		}
		String name = nameText.getText().trim();
		peer = new PeerInfo(name.length() > 0 ? name : address, address, port);
		if (original != null) {
			List peers = PreferencesStore.getInstance().getRegisteredPeers();
			int index = peers.indexOf(original);
			if (index >= 0) {
				peers.set(index, peer);
			}
		}
		super.okPressed();
	}
}
